/*
 * Stand-in for the support library's GridLayoutManager (android.support.v7.widget, Google's
 * repository only): tells RecyclerView to lay its items out spanCount to a row.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    int span() {
        return spanCount;
    }
}
