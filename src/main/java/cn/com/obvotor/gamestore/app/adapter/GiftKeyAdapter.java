/*
 * Binds each GiftKey to a GiftKeyViewHolder, which fills the row itself from the entry and its
 * position data. All holders share one GiftKeyItemClickListener that opens the detail screen of
 * the entry's gift together with its key.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.app.holder.GiftKeyViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import java.util.List;

public class GiftKeyAdapter extends BaseRecyAdapter {
	private OnRecyItemClickListener itemClickListener = new GiftKeyItemClickListener(this);

	public GiftKeyAdapter(List items) {
		super(items);
	}

	@Override
	protected RecyViewHolder createViewHolder(View root) {
		return newViewHolder(root);
	}

	protected void bindGiftKey(GiftKeyViewHolder holder, GiftKey giftKey, int position, int section, int firstPosition) {
		// firstPosition is passed before section here, the reverse of this method's parameter
		// order.
		holder.setData(giftKey, position, firstPosition, section);
	}

	@Override
	protected void bindData(RecyViewHolder holder, Object item, int position, int section, int firstPosition) {
		bindGiftKey((GiftKeyViewHolder) holder, (GiftKey) item, position, section, firstPosition);
	}

	protected GiftKeyViewHolder newViewHolder(View root) {
		return new GiftKeyViewHolder(root, itemClickListener, null);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_gift_key;
	}
}
