/*
 * Captures ArrayList<String> through Gson's TypeToken; readHistoryFromConfig uses its getType() to
 * turn the stored search-history JSON back into a list.
 */
package cn.com.obvotor.gamestore.app.fragment.search;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HistoryListType extends TypeToken<ArrayList<String>> {
	final SearchHistoryFragment fragment;

	HistoryListType(SearchHistoryFragment fragment) {
		this.fragment = fragment;
	}
}
