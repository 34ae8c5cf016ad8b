/*
 * RecyclerView version of the list adapter base, holding items of type D. onCreateViewHolder goes
 * through inflateHolder, which inflates getLayoutId and calls createViewHolder. onBindViewHolder
 * goes through bindItem to the subclass's bindData, which also gets the column count and total
 * item count so a row can style itself by its grid position. Each item view keeps its holder as
 * its tag.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyAdapter<D, V extends RecyViewHolder> extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Columns per grid row, passed on to bindData; it stays 1 unless setColumns is called.
     */
    protected int columns = 1;
    protected List<D> items;

    public BaseRecyAdapter(List<D> items) {
        if (null == items) {
            this.items = new ArrayList<>();
        }
        else {
            this.items = items;
        }
    }
    
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    protected abstract V createViewHolder(View view);

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createViewHolder through inflateHolder.
        bindItem((V) holder, position);
    }

    public void bindItem(V holder, int position) {
        bindData(holder, items.get(position), position, columns, getItemCount());
    }

    protected abstract void bindData(V holder, D data, int position, int columns, int itemCount);

    public void setItems(List<D> items) {
        setItems(items, false);
    }

    public void setItems(List<D> items, boolean isContinue) {

        if (!isContinue) {
            this.items.clear();
        }

        if (null != items) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    public V inflateHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        V holder = createViewHolder(view);
        if (null != view) {
            // Tagging the view with its holder lets click listeners get from a view back to its
            // holder.
            view.setTag(holder);
        }
        return holder;
    }

    protected abstract int getLayoutId();

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Does not notify the view, so call refresh afterwards for the change to show.
     */
    public void clearItems() {
        if(items != null){
            items.clear();
        }
    }
}
