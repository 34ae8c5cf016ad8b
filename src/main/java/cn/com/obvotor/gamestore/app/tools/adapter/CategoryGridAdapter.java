/*
 * Shows categories as grid cells split into a coloured title panel and a cover image, sized so the
 * configured columns and rows with spacing fill the parent view. ArrayAdapter inflates or reuses
 * each cell. getView fills in the name and item total, sizes the cell, splits its width between
 * panel and image, and colours the panel by position. select stores the position clicked through
 * onItemClick and refreshes the grid.
 */
package cn.com.obvotor.gamestore.app.tools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Category;
import cn.com.obvotor.gamestore.app.tools.StringUtil;
import cn.com.obvotor.gamestore.app.tools.holder.CategoryItemViewHolder;

import com.squareup.picasso.Picasso;

import java.util.List;

abstract public class CategoryGridAdapter extends
		ArrayAdapter<Category> implements AdapterView.OnItemClickListener {

	protected abstract int getColumnCount();
	protected abstract int getRowCount();

	protected int selectedPosition = 0;
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	View _parent;
	int _spacing;
	
	public CategoryGridAdapter(Context context, View parent,
			List<Category> objects) {
		// ArrayAdapter writes each item's toString into R.id.title, so getView replaces it with
		// the category name.
		super(context, R.layout.item_classify, R.id.title, objects);
		_parent = parent;
		
		_spacing = getContext().getResources().getDimensionPixelSize(
				R.dimen.game_grid_spacing);
	}

    public CategoryGridAdapter(Context context, View parent,
                               List<Category> objects, int layout) {
        super(context, layout, R.id.title, objects);
        _parent = parent;

        _spacing = getContext().getResources().getDimensionPixelSize(
                R.dimen.game_grid_spacing);
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		CategoryItemViewHolder holder = new CategoryItemViewHolder(convertView);
		final Category game = getItem(position);

		holder.title.setText(game.name);
		// special_total is a format string, filled here with the category's total.
		holder.sum.setText(getContext().getString(R.string.special_total, game.total));
		// The parent's width is 0 until it has been laid out, so sizing and the image load wait
		// for a later getView.
		if (_parent.getWidth() > 0) {
			int width = (_parent.getMeasuredWidth() - 
					_spacing * (getColumnCount() - 1)) / getColumnCount();
			int height = (_parent.getMeasuredHeight() - 
					_spacing * (getRowCount() - 1)) / getRowCount();
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					width, height);
			convertView.setLayoutParams(new AbsListView.LayoutParams(params));
			// The panel takes 4/9 of the cell width and the image is resized to 5/9, dividing
			// first: a 242 px cell gives 242 / 9 = 26, so a 104 px panel and a 130 px image.
			holder.pnlTitle.setLayoutParams(new LinearLayout.LayoutParams(width / 9 * 4, ViewGroup.LayoutParams.MATCH_PARENT));

			Picasso.with(getContext())
				.load(StringUtil.toThumbImageUrl240(game.coverUrl))
				.resize(width / 9 * 5, height)
				.centerCrop()
				.into(holder.image);
		}

        Context context = getContext();
        // Only positions 0 to 5 get a panel colour; later positions make no call, so the panel
        // keeps whatever colour the reused or freshly inflated view already has.
        switch (position) {
            case 0:
                holder.pnlTitle.setBackgroundColor(context.getResources().getColor(R.color.category_green));
                break;
            case 1:
                holder.pnlTitle.setBackgroundColor(context.getResources().getColor(R.color.category_orange));
                break;
            case 2:
                holder.pnlTitle.setBackgroundColor(context.getResources().getColor(R.color.category_red));
                break;
            case 3:
                holder.pnlTitle.setBackgroundColor(context.getResources().getColor(R.color.category_yellow));
                break;
            case 4:
                holder.pnlTitle.setBackgroundColor(context.getResources().getColor(R.color.category_purple));
                break;
            case 5:
                holder.pnlTitle.setBackgroundColor(context.getResources().getColor(R.color.category_blue));
                break;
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
