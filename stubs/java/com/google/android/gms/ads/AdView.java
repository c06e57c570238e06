// Stand-in for the Google Mobile Ads SDK's AdView: a FrameLayout that "loads" later by showing a coloured "Ad" box.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The SDK's AdView throws when loadAd runs before the size and unit id are set. This stub defaults
 * to BANNER, ignores the request and only reports failure.
 */
public class AdView extends FrameLayout {
    static final int COLOR = 0xFF34A853;
    private AdSize size = AdSize.BANNER;
    private String unitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(3);
                    }
                    return;
                }
                float d = getResources().getDisplayMetrics().density;
                removeAllViews();
                addView(box(getContext()), new LayoutParams((int) (size.width * d), (int) (size.height * d), Gravity.CENTER_HORIZONTAL));
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    static TextView box(Context context) {
        TextView t = new TextView(context);
        t.setText("Ad");
        t.setTextColor(0xFFFFFFFF);
        t.setGravity(Gravity.CENTER);
        t.setBackgroundColor(COLOR);
        return t;
    }
}
