/*
 * Binds Special entries into rows showing a cover image and a name, and opens the special's detail
 * screen when a row is tapped. One click listener serves all holders and looks up the item by the
 * clicked position.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.Special;
import cn.com.obvotor.gamestore.app.activity.special.SpecialDetailActivity;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.holder.SpecialViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import java.util.List;

/**
 * @Title :SpecialAdapter
 * @Package 专题adapter
 */

public class SpecialAdapter extends BaseRecyAdapter<Special, RecyViewHolder> {


    public SpecialAdapter(List<Special> specials) {
        super(specials);
    }

    @Override
    protected RecyViewHolder createViewHolder(View itemView) {
        return createSpecialViewHolder(itemView);
    }

    @Override
    protected void bindData(RecyViewHolder viewHolder, Special item, int position, int columns, int spacing) {
        bindSpecial((SpecialViewHolder) viewHolder, item, position, columns, spacing);
    }

    protected void bindSpecial(SpecialViewHolder viewHolder, Special special, int position, int columns, int spacing) {
        // Loads the cover at the 720-width size, passing special_default_img as the default
        // drawable.
        ImageUtil.loadImageAtWidth720(viewHolder.ivPic, special.getCoverUrl(), R.drawable.special_default_img);
        viewHolder.txtName.setText(special.getName());
    }

    /**
     * Created once per adapter and handed to every holder, so it always reads the current items
     * list.
     */
    private OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Context context = v.getContext();
            context.startActivity(SpecialDetailActivity.createIntent(context, items.get(position)));
        }
    };

    protected SpecialViewHolder createSpecialViewHolder(View itemView) {
        return new SpecialViewHolder(itemView, itemClickListener, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.special_item;
    }
}
