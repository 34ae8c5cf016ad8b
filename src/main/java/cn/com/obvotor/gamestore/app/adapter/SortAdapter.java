/*
 * Binds Category entries into grid cells with an icon, a name and a game-count line, and opens the
 * category's detail screen on tap. The divider line in each cell is hidden for the last column of
 * every row.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.Category;
import cn.com.obvotor.gamestore.app.activity.category.CategoryDetailActivity;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.holder.SortViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import java.util.List;

/**
 * @Title :SortAdapter
 * @Package 分类adapter
 */

public class SortAdapter extends BaseRecyAdapter<Category, RecyViewHolder> {


    public SortAdapter(List<Category> categories) {
        super(categories);
    }

    @Override
    protected RecyViewHolder createViewHolder(View itemView) {
        return createSortViewHolder(itemView);
    }

    @Override
    protected void bindData(RecyViewHolder viewHolder, Category item, int position, int columns, int spacing) {
        bindCategory((SortViewHolder) viewHolder, item, position, columns, spacing);
    }

    protected void bindCategory(SortViewHolder viewHolder, Category category, int position, int columns, int spacing) {
        ImageUtil.loadImageAtWidth240(viewHolder.ivPic, category.getIconUrl());
        viewHolder.txtName.setText(category.getName());

        // The count is formatted into the total_games string resource.
        viewHolder.txtTotal.setText(viewHolder.txtTotal.getContext().getString(R.string.total_games, category.getTotal()));

        // With 3 columns, positions 2, 5 and 8 leave a remainder of 2 and hide their divider,
        // while the others show it. The explicit VISIBLE branch matters because holders are reused
        // across positions.
        if (position % columns == columns - 1)
            viewHolder.line.setVisibility(View.GONE);
        else
            viewHolder.line.setVisibility(View.VISIBLE);
    }

    /**
     * Protected so subclasses can reach it. It is handed to each holder at creation and looks up
     * the category by the clicked position.
     */
    protected OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Category category = items.get(position);
            Context context = v.getContext();
            context.startActivity(CategoryDetailActivity.createIntent(context, category));
        }
    };

    protected SortViewHolder createSortViewHolder(View itemView) {
        return new SortViewHolder(itemView, itemClickListener, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_item;
    }
}
