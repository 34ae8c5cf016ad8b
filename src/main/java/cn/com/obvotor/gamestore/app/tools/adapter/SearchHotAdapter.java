/*
 * Shows hot-search games by name, using item_search_key_hot by default or a layout passed in, with
 * R.id.name as the text field. getView lets ArrayAdapter inflate or reuse the row and then sets
 * the game name. select stores the position clicked through onItemClick and refreshes the list.
 */
package cn.com.obvotor.gamestore.app.tools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.app.tools.holder.SearchHotViewHolder;

import java.util.List;

abstract public class SearchHotAdapter extends ArrayAdapter<Game> implements AdapterView.OnItemClickListener {
    protected abstract int getColumnCount();

    protected int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    View _parent;
    int _spacing;

    public SearchHotAdapter(Context context, View parent,
                            List<Game> objects) {
        // ArrayAdapter fills R.id.name with each item's toString, which getView replaces with
        // game.name.
        super(context, R.layout.item_search_key_hot, R.id.name, objects);
        _parent = parent;

        _spacing = getContext().getResources().getDimensionPixelSize(
                R.dimen.game_grid_spacing);
    }

    public SearchHotAdapter(Context context, View parent,
                            List<Game> objects, int layout) {
        super(context, layout, R.id.name, objects);
        _parent = parent;

        _spacing = getContext().getResources().getDimensionPixelSize(
                R.dimen.game_grid_spacing);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        SearchHotViewHolder holder = new SearchHotViewHolder(convertView);
        final Game game = getItem(position);

        holder.name.setText(game.name);

        return convertView;
    }

    /**
     * notifyDataSetChanged makes the attached view call getView again for its visible rows after
     * the selection changes.
     */
    public void select(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        select(position);
    }

}
