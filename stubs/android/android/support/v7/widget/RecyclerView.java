/*
 * Stand-in for the support library's RecyclerView (android.support.v7.widget, served only from
 * Google's repository): a scrolling ViewGroup that creates and binds a view holder for every
 * position of its adapter and lays them out in rows or columns of the layout manager's span.
 * Only the members the app calls.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private int contentLength;
    private float lastTouch;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        holders.clear();
        removeAllViews();
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        populate();
    }

    /** Creates or rebinds a holder for each position of the adapter. */
    @SuppressWarnings("unchecked")
    void populate() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = position < holders.size() ? holders.get(position) : null;
            if (holder == null || holder.itemViewType != viewType) {
                if (holder != null) {
                    removeView(holder.itemView);
                }
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.itemViewType = viewType;
                addView(holder.itemView, position);
                if (position < holders.size()) {
                    holders.set(position, holder);
                } else {
                    holders.add(holder);
                }
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
        }
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        requestLayout();
    }

    void rebind(int position) {
        if (position >= 0 && position < holders.size()
                && holders.get(position).itemViewType == adapter.getItemViewType(position)) {
            adapter.onBindViewHolder(holders.get(position), position);
        } else {
            populate();
        }
    }

    private boolean isVertical() {
        return layoutManager == null || layoutManager.orientation == LinearLayoutManager.VERTICAL;
    }

    private int getSpan() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.span());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = isVertical();
        int span = getSpan();
        int across = vertical
                ? MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()
                : MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int cell = MeasureSpec.makeMeasureSpec(Math.max(0, across / span), MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            if (vertical) {
                child.measure(getChildMeasureSpec(cell, 0, lp.width), getChildMeasureSpec(free, 0, lp.height));
                line = Math.max(line, child.getMeasuredHeight());
            } else {
                child.measure(getChildMeasureSpec(free, 0, lp.width), getChildMeasureSpec(cell, 0, lp.height));
                line = Math.max(line, child.getMeasuredWidth());
            }
            if (i % span == span - 1 || i == getChildCount() - 1) {
                length += line;
                line = 0;
            }
        }
        if (vertical) {
            contentLength = length + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(contentLength, heightMeasureSpec));
        } else {
            contentLength = length + getPaddingLeft() + getPaddingRight();
            setMeasuredDimension(resolveSize(contentLength, widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int span = getSpan();
        int cell = vertical ? (r - l - getPaddingLeft() - getPaddingRight()) / span
                : (b - t - getPaddingTop() - getPaddingBottom()) / span;
        int offset = vertical ? getPaddingTop() : getPaddingLeft();
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (vertical) {
                int x = getPaddingLeft() + (i % span) * cell;
                child.layout(x, offset, x + w, offset + h);
                line = Math.max(line, h);
            } else {
                int y = getPaddingTop() + (i % span) * cell;
                child.layout(offset, y, offset + w, y + h);
                line = Math.max(line, w);
            }
            if (i % span == span - 1) {
                offset += line;
                line = 0;
            }
        }
        scrollTo(getScrollX(), getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = Math.max(0, contentLength - (isVertical() ? getHeight() : getWidth()));
        if (isVertical()) {
            super.scrollTo(0, Math.max(0, Math.min(y, max)));
        } else {
            super.scrollTo(Math.max(0, Math.min(x, max)), 0);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? contentLength : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? super.computeHorizontalScrollRange() : contentLength;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float at = isVertical() ? event.getY() : event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouch = at;
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(at - lastTouch) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float at = isVertical() ? event.getY() : event.getX();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int delta = (int) (lastTouch - at);
            scrollBy(isVertical() ? 0 : delta, isVertical() ? delta : 0);
        }
        lastTouch = at;
        return true;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.populate();
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.rebind(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class LayoutManager {
        int orientation = LinearLayoutManager.VERTICAL;

        /** Items side by side across the scrolling direction. */
        int span() {
            return 1;
        }
    }
}
