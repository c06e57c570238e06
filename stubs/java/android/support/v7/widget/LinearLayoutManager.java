// Stand-in for the support library's LinearLayoutManager: tells a RecyclerView to show its items in one scrolling row or column.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int orientation;

    /**
     * reverseLayout is ignored, unlike the support library.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
