/*
 * Click handler for one hot-game tag: it opens the game's detail screen, using the clicked view's
 * context to build and start the intent.
 */
package cn.com.obvotor.gamestore.app.fragment.search;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;

class HotTagClickListener implements View.OnClickListener {
	final SearchHotFragment fragment;
	final Game game;

	HotTagClickListener(SearchHotFragment fragment, Game game) {
		this.fragment = fragment;
		// The game is fixed at construction, so each tag view needs its own listener instance.
		this.game = game;
	}

	@Override
	public void onClick(View view) {
		Context context = view.getContext();
		context.startActivity(GameDetailActivity.newIntent(context, game));
	}
}
