/*
 * Backs list-style views with a list of items of type D, one inflated layout per row and a holder
 * of type V cached in each row view's tag. For a new row view, getView calls getLayoutId, then
 * createViewHolder, then bindItem; a recycled view skips straight to bindItem with the cached
 * holder. Subclasses supply those three methods. setItems replaces or appends to the shared list
 * and then tells the view to redraw.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.obvotor.gamestore.app.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类
 * 
 */
public abstract class AbstractAdapter<D, V extends ViewHolder> extends BaseAdapter {
    private List<D> items;

    protected LayoutInflater inflater;

    protected Context context;

    protected String className;

    public AbstractAdapter(Context context) {
        this(context, null);
    }

    public AbstractAdapter(Context context, List<D> items) {

        this.context = context;
        this.className = this.getClass().getName();

        // A null list becomes an empty ArrayList, so getItem and setItems's clear and addAll never
        // meet null. A list passed in is kept by reference, so the caller and the adapter share
        // it.
        if (null == items) {
            this.items = new ArrayList<D>();
        }
        else {
            this.items = items;
        }

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    protected abstract V createViewHolder(View view);

    public List<D> getItems() {
        return items;
    }

    @Override
    public int getCount() {

        return null == items ? 0 : items.size();
    }

    @Override
    public D getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public abstract void bindItem(V holder, D item, int position);

    @SuppressWarnings("unchecked")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V holder;

        if (null == convertView) {
            convertView = inflater.inflate(getLayoutId(), null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds only because every row view passed back in was made by this method
            // and tagged with its holder.
            holder = (V) convertView.getTag();
        }

        bindItem(holder, getItem(position), position);

        return convertView;
    }

    

    public void setItems(List<D> items) {
        setItems(items, false);
    }

    /**
     * With isContinue true the new items are appended, for example 20 shown plus 20 loaded gives
     * 40. With false the old items are dropped first. A null list adds nothing but still clears
     * when not continuing, and it still notifies.
     */
    public void setItems(List<D> items, boolean isContinue) {

        if (!isContinue) {
            this.items.clear();
        }

        if (null != items) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    protected abstract int getLayoutId();
}
