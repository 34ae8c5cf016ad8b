/*
 * Binds each Gift in a recycler list to a GiftViewHolder, which fills the row itself from the
 * gift, its position, the first position and the section. Every holder shares one
 * GiftItemClickListener that opens the gift's detail screen.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.type.Gift;
import cn.com.obvotor.gamestore.app.holder.GiftViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import java.util.List;

public class GiftAdapter extends BaseRecyAdapter {
	private OnRecyItemClickListener itemClickListener = new GiftItemClickListener(this);

	public GiftAdapter(List items) {
		super(items);
	}

	@Override
	protected RecyViewHolder createViewHolder(View root) {
		return newViewHolder(root);
	}

	protected void bindGift(GiftViewHolder holder, Gift gift, int position, int section, int firstPosition) {
		// firstPosition is passed before section here, the reverse of this method's own parameter
		// order.
		holder.setData(gift, position, firstPosition, section);
	}

	@Override
	protected void bindData(RecyViewHolder holder, Object item, int position, int section, int firstPosition) {
		bindGift((GiftViewHolder) holder, (Gift) item, position, section, firstPosition);
	}

	protected GiftViewHolder newViewHolder(View root) {
		return new GiftViewHolder(root, itemClickListener, null);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_gift;
	}
}
