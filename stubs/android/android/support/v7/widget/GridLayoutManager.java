/*
 * Stand-in for the support library's GridLayoutManager (android.support.v7.widget, Google's
 * repository only): tells RecyclerView to lay its items out spanCount to a row.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    int span() {
        return spanCount;
    }
}
