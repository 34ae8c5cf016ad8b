/*
 * Fills a grid with Special items, sizing each cell so that the grid's rows and columns, whose
 * counts come from subclasses, fill the parent view exactly. Each cell shows the name and total.
 * Once the parent has a width, each cell also gets fixed dimensions, an image panel about two
 * thirds of its height and a Picasso cover thumbnail. Because the adapter is its own item click
 * listener, a click records the position and refreshes the grid.
 */
package cn.com.obvotor.gamestore.app.tools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Special;
import cn.com.obvotor.gamestore.app.tools.StringUtil;
import cn.com.obvotor.gamestore.app.tools.holder.SpecialItemViewHolder;

import com.squareup.picasso.Picasso;

import java.util.List;

public abstract class SpecialGridAdapter extends ArrayAdapter<Special> implements AdapterView.OnItemClickListener {
    protected int selectedPosition = 0;
    View _parent;
    int _spacing;

    public SpecialGridAdapter(Context context, View parent, List<Special> objects) {
        super(context, R.layout.item_special, R.id.title, objects);

        _parent = parent;
        _spacing = getContext().getResources().getDimensionPixelSize(R.dimen.game_grid_spacing);
    }

    public SpecialGridAdapter(Context context, View parent, List<Special> objects, int resLayoutId) {
        super(context, resLayoutId, R.id.title, objects);

        _parent = parent;
        _spacing = getContext().getResources().getDimensionPixelSize(R.dimen.game_grid_spacing);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the cell and writes the item's toString into
        // R.id.title; the name overwrites it below.
        convertView = super.getView(position, convertView, parent);
        SpecialItemViewHolder viewHolder = new SpecialItemViewHolder(convertView);
        Special special = getItem(position);

        viewHolder.title.setText(special.name);
        viewHolder.total.setText(getContext().getString(R.string.special_total, special.total));

        // Before the parent is laid out, cells keep their layout's own size and no cover image is
        // loaded.
        if (_parent.getWidth() > 0) {
            // The parent's size minus the gaps is split evenly. For example, width 1000, spacing
            // 20 and 3 columns give (1000 - 40) / 3 = 320.
            int wide = (_parent.getMeasuredWidth() - (_spacing * (getColumnCount() - 1))) / getColumnCount();
            int high = (_parent.getMeasuredHeight() - (_spacing * (getRowCount() - 1))) / getRowCount();

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(wide, high);
            convertView.setLayoutParams(new AbsListView.LayoutParams(params));

            // The division happens first, so a 320 px cell gets 35 * 6 = 210 px.
            int imgHigh = (high / 9) * 6;

            LinearLayout.LayoutParams linParams=
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHigh);

            viewHolder.pnlImage.setLayoutParams(linParams);

            Picasso.with(getContext()).load(StringUtil.toThumbImageUrl240(special.coverUrl)).into(viewHolder.image);
        }
        return convertView;
    }

    protected abstract int getColumnCount();
    protected abstract int getRowCount();

    public void select(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        select(position);
    }

}
