/*
 * Binds each Game in an ignore list to an IgnoreViewHolder, showing its icon and name. The holder
 * is also given this adapter, the items list and the game so it can act on the list. No click
 * listener is attached here.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.holder.IgnoreViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;

import java.util.List;

public class IgnoreAdapter extends BaseRecyAdapter {

	public IgnoreAdapter(List items) {
		super(items);
	}

	@Override
	protected RecyViewHolder createViewHolder(View root) {
		return newViewHolder(root);
	}

	protected void bindGame(IgnoreViewHolder holder, Game game, int position, int section, int firstPosition) {
		ImageUtil.loadImageAtWidth128(holder.ivIcon, game.getIconUrl());
		holder.txtName.setText(game.getName());
		// items is passed as a reference, so changes the holder makes to that list are seen by
		// this adapter.
		holder.setIgnoreData(this, items, game);
	}

	@Override
	protected void bindData(RecyViewHolder holder, Object item, int position, int section, int firstPosition) {
		bindGame((IgnoreViewHolder) holder, (Game) item, position, section, firstPosition);
	}

	protected IgnoreViewHolder newViewHolder(View root) {
		return new IgnoreViewHolder(root);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_ignore;
	}
}
