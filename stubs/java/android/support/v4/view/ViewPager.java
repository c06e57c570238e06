// Stand-in for the support library's ViewPager: shows one adapter page at a time and swipes sideways to the next or previous one;
// a TabLayout child is its decor strip, across the top above the pages.
package android.support.v4.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the selected page exists at a time, since drop destroys the old page before show builds the
 * new one; the real ViewPager also keeps neighbouring pages. A swipe only slides the current page,
 * and release or a page change snaps with no scroll animation.
 */
public class ViewPager extends ViewGroup {

    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private final int touchSlop;
    private final float flingSpeed;
    private PagerAdapter adapter;
    private PageTransformer transformer;
    private int current;
    private int top;
    private Object page;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingSpeed = 400 * context.getResources().getDisplayMetrics().density;
    }

    public void setAdapter(PagerAdapter adapter) {
        drop();
        this.adapter = adapter;
        show(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * The real ViewPager clamps an out-of-range item to the first or last page and scrolls there
     * smoothly; this stub ignores such an item and switches at once.
     */
    public void setCurrentItem(int item) {
        if (adapter != null && item != current && item >= 0 && item < adapter.getCount()) {
            drop();
            show(item);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    /**
     * The real ViewPager uses reverseDrawingOrder to set the order children draw in; this stub
     * ignores it.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.transformer = transformer;
        offset(0);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void drop() {
        if (page != null) {
            adapter.destroyItem(this, current, page);
            page = null;
        }
    }

    private void show(int item) {
        current = item;
        if (adapter != null && item < adapter.getCount()) {
            page = adapter.instantiateItem(this, item);
            offset(0);
        }
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    private void offset(float dx) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (page != null && adapter.isViewFromObject(child, page)) {
                child.setTranslationX(dx);
                if (transformer != null) {
                    // The real ViewPager calls the transformer for every attached page as it
                    // scrolls; here only the current page gets it.
                    transformer.transformPage(child, dx / Math.max(1, getWidth()));
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && downY >= top && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                if (dragging) {
                    offset(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    offset(0);
                    long ms = Math.max(1, ev.getEventTime() - ev.getDownTime());
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (Math.abs(dx) > getWidth() / 3f || Math.abs(dx) * 1000 / ms > flingSpeed)) {
                        setCurrentItem(current + (dx < 0 ? 1 : -1));
                    }
                }
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int w = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TabLayout) {
                child.measure(w, getChildMeasureSpec(h, 0, child.getLayoutParams().height));
                top += child.getMeasuredHeight();
            }
        }
        h = MeasureSpec.makeMeasureSpec(Math.max(0, height - top - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof TabLayout)) {
                getChildAt(i).measure(w, h);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TabLayout) {
                child.layout(getPaddingLeft(), y, r - l - getPaddingRight(), y + child.getMeasuredHeight());
                y += child.getMeasuredHeight();
            } else {
                child.layout(getPaddingLeft(), top, r - l - getPaddingRight(), b - t - getPaddingBottom());
            }
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
