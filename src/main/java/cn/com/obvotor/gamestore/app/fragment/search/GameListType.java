/*
 * Captures the generic type List<Game> through Gson's TypeToken, so getType() can tell Gson to
 * read a JSON array into a list of games.
 */
package cn.com.obvotor.gamestore.app.fragment.search;

import cn.com.obvotor.gamestore.api.type.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class GameListType extends TypeToken<List<Game>> {
	final SearchHotFragment fragment;

	GameListType(SearchHotFragment fragment) {
		this.fragment = fragment;
	}
}
