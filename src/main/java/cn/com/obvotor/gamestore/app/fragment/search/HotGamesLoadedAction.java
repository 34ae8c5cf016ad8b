/*
 * RxJava success callback for the hot-games load: the list is stored on the fragment and shown,
 * then serialized with Gson and written to the cache under the key "index/search/hot".
 */
package cn.com.obvotor.gamestore.app.fragment.search;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.type.Game;

import com.google.gson.Gson;

import java.util.List;

import rx.functions.Action1;

class HotGamesLoadedAction implements Action1 {
	final SearchHotFragment fragment;

	HotGamesLoadedAction(SearchHotFragment fragment) {
		this.fragment = fragment;
	}

	public void onGamesLoaded(List<Game> games) {
		fragment.games = games;
		fragment.showGames();
		Gson gson = new Gson();
		// Serializes fragment.games, which at this point is the same list that was just received.
		String json = gson.toJson(fragment.games);
		ApiManager.saveCache(fragment.getActivity(), "index/search/hot", json);
	}

	@Override
	public void call(Object result) {
		onGamesLoaded((List) result);
	}
}
