/*
 * Binds each GameDetail.KeyState in a recycler list to a KeymapViewHolder, writing its state and
 * its key into two text views; rows get no click handling.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.type.GameDetail;
import cn.com.obvotor.gamestore.app.holder.KeymapViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;

import java.util.List;

public class KeymapAdapter extends BaseRecyAdapter {

	public KeymapAdapter(List items) {
		super(items);
	}

	@Override
	protected RecyViewHolder createViewHolder(View root) {
		return newViewHolder(root);
	}

	protected void bindKeyState(KeymapViewHolder holder, GameDetail.KeyState keyState, int position, int section, int firstPosition) {
		// Both values go to setText as returned; the items list must hold only KeyState objects,
		// or the cast in bindData throws.
		holder.txtState.setText(keyState.getState());
		holder.txtKey.setText(keyState.getKey());
	}

	@Override
	protected void bindData(RecyViewHolder holder, Object item, int position, int section, int firstPosition) {
		bindKeyState((KeymapViewHolder) holder, (GameDetail.KeyState) item, position, section, firstPosition);
	}

	protected KeymapViewHolder newViewHolder(View root) {
		return new KeymapViewHolder(root);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_keymap;
	}
}
