/*
 * Stand-in for the support library's LinearLayoutManager (android.support.v7.widget, Google's
 * repository only): tells RecyclerView to stack its items in one column, or one row.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
