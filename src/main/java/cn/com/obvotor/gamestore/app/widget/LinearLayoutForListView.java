/*
 * Shows an adapter's rows as direct children of a LinearLayout, like a list that does not scroll.
 * setAdapter registers an observer and calls notifyDataSetChanged, which runs refreshViews.
 * refreshViews keeps child i bound to position i: it reuses existing children, parks surplus ones
 * and draws on them when new positions appear. A tap on any row reaches OnItemClickListener with
 * the child's index and the adapter's item id.
 */
package cn.com.obvotor.gamestore.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LinearLayoutForListView extends LinearLayout {

    OnItemClickListener onItemClickListener;
    BaseAdapter adapter;
    /**
     * Children cut when the adapter shrank; refreshViews hands them back to getView as
     * convertViews, oldest first, when the count grows again.
     */
    final private List<View> recycledViews;
    /**
     * Runs refreshViews on both change and invalidation, so the children follow the adapter from
     * setAdapter onward.
     */
    final private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            refreshViews();
        }
    };
    final private OnClickListener childClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (adapter != null && onItemClickListener != null) {
                // The child index serves as the adapter position because refreshViews keeps child
                // i bound to position i.
                int index = indexOfChild(v);
                onItemClickListener.onItemClick(LinearLayoutForListView.this, v, index, adapter.getItemId(index));
            }
        }
    };

    public LinearLayoutForListView(Context context) {
        super(context);
        recycledViews = new ArrayList<View>();
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycledViews = new ArrayList<View>();
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        recycledViews = new ArrayList<View>();
    }

    final void refreshViews() {
        if (adapter == null) {
            return;
        }

        final LinearLayout layout = this;

        final int childCount = layout.getChildCount();
        final int adapterCount = adapter.getCount();


        // Example: 5 children and 3 items park children 3 and 4 and remove them. If the count
        // later rises to 4, position 3 gets the old child 3 back as its convertView.
        if (childCount > adapterCount) {
            for (int i = adapterCount; i < childCount; ++i) {
                View child = layout.getChildAt(i);
                recycledViews.add(child);
            }
            layout.removeViews(adapterCount, childCount - adapterCount);
        }

        final int fCount = layout.getChildCount();
        for (int i = 0; i < adapterCount; ++i) {
            View recycle = null;
            if (i < fCount) {
                recycle = layout.getChildAt(i);
            } else if (recycledViews.size() > 0) {
                recycle = recycledViews.remove(0);
            }
            final View adapterView = adapter.getView(i, recycle, layout);
            adapterView.setOnClickListener(childClickListener);
            // An existing child i returned by getView is already attached and stays put; a
            // parentless view, new or taken from recycledViews, replaces child i or is appended.
            if (adapterView.getParent() == null) {
                if (i < fCount) {
                    layout.removeViewAt(i);
                    layout.addView(adapterView, i);
                } else {
                    layout.addView(adapterView);
                }
            }
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        // Parked views belong to the old adapter, so they are dropped rather than passed to the
        // new one's getView. The notifyDataSetChanged call below fires the observer, so rows
        // appear at once.
        recycledViews.clear();
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(LinearLayoutForListView parent, View view, int position, long id);
    }
}
