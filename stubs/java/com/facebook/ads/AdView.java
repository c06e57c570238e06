// Stand-in for the Facebook Audience Network's AdView: a FrameLayout that "loads" later by showing a coloured "Ad" box.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the SDK, no network request is made: a non-empty placement id always "loads" on the next
 * main-loop turn, with a fixed 320dp width.
 */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize size;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        this.size = size;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) {
                        listener.onError(AdView.this, AdError.NO_FILL);
                    }
                    return;
                }
                float d = getResources().getDisplayMetrics().density;
                removeAllViews();
                addView(box(getContext()), new LayoutParams((int) (320 * d), (int) (size.height * d), Gravity.CENTER_HORIZONTAL));
                if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    static TextView box(Context context) {
        TextView t = new TextView(context);
        t.setText("Ad");
        t.setTextColor(0xFFFFFFFF);
        t.setGravity(Gravity.CENTER);
        t.setBackgroundColor(0xFF3B5998);
        return t;
    }
}
