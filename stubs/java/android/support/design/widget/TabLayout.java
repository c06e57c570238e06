// Stand-in for the design library's TabLayout: a scrolling row of numbered tabs that follows a ViewPager.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private ViewPager pager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * autoRefresh is ignored. The library then watches the adapter for changes, but this stub
     * rebuilds tabs only on selection when the count differs.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (strip.getChildCount() != count) {
            strip.removeAllViews();
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                final int index = i;
                TextView tab = new TextView(getContext());
                // Labels are 1, 2, 3 and so on; the library takes each label from the adapter's
                // page title.
                tab.setText(String.valueOf(i + 1));
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(pad * 2, pad, pad * 2, pad);
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.parseColor("#00b0ff") : Color.WHITE);
            tab.setBackgroundColor(i == position ? Color.parseColor("#3300b0ff") : Color.TRANSPARENT);
            if (i == position) {
                smoothScrollTo(tab.getLeft(), 0);
            }
        }
    }
}
