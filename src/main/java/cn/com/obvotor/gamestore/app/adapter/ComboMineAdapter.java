/*
 * Shows the user's gift keys in a RecyclerView. Each item is a GiftKey bound by a
 * GiftKeyViewHolder. Tapping a row opens ComboDetailActivity for that key's gift and key. The base
 * class is used raw, so items are cast to GiftKey where they are read.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.app.activity.combo.ComboDetailActivity;
import cn.com.obvotor.gamestore.app.holder.GiftKeyViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import java.util.List;

public class ComboMineAdapter extends BaseRecyAdapter {

    public ComboMineAdapter(List items) {
        super(items);
    }

    @Override
    protected RecyViewHolder createViewHolder(View view) {
        return createViewHolder2(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.combo_mine_item;
    }

    protected void bindGiftKey(GiftKeyViewHolder holder, GiftKey giftKey, int position, int columns, int itemCount){
        // The holder takes itemCount before columns, the reverse of this method's order.
        holder.setData(giftKey, position, itemCount, columns);
    }

    @Override
    protected void bindData(RecyViewHolder holder, Object data, int position, int columns, int itemCount) {
        bindGiftKey((GiftKeyViewHolder) holder, (GiftKey) data, position, columns, itemCount);
    }

    /**
     * Field initializers run once the base constructor returns, before RecyclerView asks for any
     * holder, so every holder gets this listener. It looks items up by position.
     */
    private OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Context context = v.getContext();
            GiftKey giftKey = (GiftKey) items.get(position);
            // A key without a gift does nothing on tap.
            if (null != giftKey.gift) {
                context.startActivity(ComboDetailActivity.newIntent(context, giftKey.gift, giftKey.key));
            }
        }
    };

    protected GiftKeyViewHolder createViewHolder2(View view){
        return new GiftKeyViewHolder(view, itemClickListener, null);
    }
}
