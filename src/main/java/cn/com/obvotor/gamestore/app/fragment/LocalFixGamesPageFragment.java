package cn.com.obvotor.gamestore.app.fragment;

import android.os.Bundle;

import cn.com.obvotor.gamestore.api.types.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the local games sorted by last start (LocalFixGamesFragment): the local games page,
 * whose games the pager sets again when it comes back.
 */
public class LocalFixGamesPageFragment extends LocalGamesPageFragment {

	public static LocalFixGamesPageFragment newInstance(List<Game> p) {
		LocalFixGamesPageFragment fragment = new LocalFixGamesPageFragment();
		Bundle args = new Bundle();
		args.putString("game.list", gson.toJson(p));
		fragment.setArguments(args);
		return fragment;
	}

	public void setGames(List<Game> p) {
		games = new ArrayList<Game>(p);
		if (adapter != null) {
			adapter.clear();
			adapter.addAll(games);
		}
	}
}
