/*
 * Lays games out as fixed-size grid cells showing name, download count and a cover cropped to the
 * cell. Cells are sized so that getColumnCount columns and getRowCount rows, with spacing between
 * them, fill the parent view. ArrayAdapter inflates or reuses each cell, and getView fills it from
 * the Game at that position. Clicks go through onItemClick into select, which stores the position
 * and refreshes the grid.
 */
package cn.com.obvotor.gamestore.app.tools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.app.tools.StringUtil;
import cn.com.obvotor.gamestore.app.tools.holder.CategoryGameItemViewHolder;

import com.squareup.picasso.Picasso;

import java.util.List;

abstract public class CategoryGameGridAdapter extends
		ArrayAdapter<Game> implements AdapterView.OnItemClickListener {

	protected abstract int getColumnCount();
	protected abstract int getRowCount();
	
	protected int selectedPosition = 0;
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	View _parent;
	int _spacing;
	
	public CategoryGameGridAdapter(Context context, View parent,
			List<Game> objects) {
		// ArrayAdapter writes each item's toString into R.id.title, so getView overwrites that
		// text with the game name afterwards.
		super(context, R.layout.item_category_game, R.id.title, objects);
		_parent = parent;
		
		_spacing = getContext().getResources().getDimensionPixelSize(
				R.dimen.game_grid_spacing);
	}

    public CategoryGameGridAdapter(Context context, View parent,
                                   List<Game> objects, int layout) {
        super(context, layout, R.id.title, objects);
        _parent = parent;

        _spacing = getContext().getResources().getDimensionPixelSize(
                R.dimen.game_grid_spacing);
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		CategoryGameItemViewHolder holder = new CategoryGameItemViewHolder(convertView);
		final Game game = getItem(position);

		holder.title.setText(game.name);
		// Builds a String so the CharSequence overload of setText is used for the count.
		holder.sum.setText(game.downloads + "");
		// Before the parent has been laid out its width is 0, so sizing and the cover load are
		// skipped and the cell keeps its layout size until a later getView.
		if (_parent.getWidth() > 0) {
			// Example: a 1000 px wide parent, 10 px spacing and 4 columns give (1000 - 30) / 4 =
			// 242 px, with integer division dropping the half pixel.
			int width = (_parent.getMeasuredWidth() - 
					_spacing * (getColumnCount() - 1)) / getColumnCount();
			int height = (_parent.getMeasuredHeight() - 
					_spacing * (getRowCount() - 1)) / getRowCount();
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					width, height);
			convertView.setLayoutParams(new AbsListView.LayoutParams(params));

			Picasso.with(getContext())
				.load(StringUtil.toThumbImageUrl240(game.coverUrl))
				.resize(width, height)
				.centerCrop()
				.into(holder.image);
		}

		return convertView;
	}
	
	public void select(int position) {
		selectedPosition = position;
        notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		select(position);
	}

}
