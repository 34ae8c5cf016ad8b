package cn.com.obvotor.gamestore.app.fragment.search;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;

class SearchHotFragment$4 implements View.OnClickListener {
	final SearchHotFragment fragment;
	final Game game;

	SearchHotFragment$4(SearchHotFragment fragment, Game game) {
		this.fragment = fragment;
		this.game = game;
	}

	@Override
	public void onClick(View view) {
		Context context = view.getContext();
		context.startActivity(GameDetailActivity.newIntent(context, game));
	}
}
