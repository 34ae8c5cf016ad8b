/*
 * Success callback for the detail request. It binds the fresh detail, then stores it as JSON under
 * the activity's cache key, and finally marks the load successful, which reveals the content and
 * hides progress.
 */
package cn.com.obvotor.gamestore.app.activity.combo;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.type.GiftDetail;

import com.google.gson.Gson;

import rx.functions.Action1;

class DetailLoadedAction implements Action1 {
	final ComboDetailActivity activity;

	DetailLoadedAction(ComboDetailActivity activity) {
		this.activity = activity;
	}

	public void onDetailLoaded(GiftDetail gift) {
		ComboDetailActivity.setDetail(this.activity, gift);
		// loadLocalDetail reads the same key, so this copy is what the next opening shows before
		// the network answers.
		ApiManager.saveCache(this.activity, this.activity.getCacheKey(), new Gson().toJson(gift));
		ComboDetailActivity.setLoadState(this.activity, AppConstants.LoadState.LOAD_SUCCESS);
	}

	@Override
	public void call(Object o) {
		onDetailLoaded((GiftDetail) o);
	}
}
