/*
 * Opens the game detail screen for a clicked update row, taking the Game from the owning
 * GameUpdateAdapter's items at the clicked position.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.holder.GameUpdateViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

class GameUpdateItemClickListener implements OnRecyItemClickListener {
	final GameUpdateAdapter adapter;

	GameUpdateItemClickListener(GameUpdateAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(View v, int position) {
		GameUpdateViewHolder holder = (GameUpdateViewHolder)v.getTag();
		// A view with no tag is ignored; the holder is not used beyond this check.
		if (holder == null)
			return;

		Context context = v.getContext();
		context.startActivity(GameDetailActivity.newIntent(context, (Game) adapter.items.get(position)));
	}
}
