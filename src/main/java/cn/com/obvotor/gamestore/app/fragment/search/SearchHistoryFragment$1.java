package cn.com.obvotor.gamestore.app.fragment.search;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SearchHistoryFragment$1 extends TypeToken<ArrayList<String>> {
	final SearchHistoryFragment fragment;

	SearchHistoryFragment$1(SearchHistoryFragment fragment) {
		this.fragment = fragment;
	}
}
