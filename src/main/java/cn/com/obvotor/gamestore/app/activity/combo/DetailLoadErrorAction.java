/*
 * Error callback for the gift detail request. It casts the raw argument to Throwable and switches
 * the screen to its failure state, which hides the content and progress and shows the load-failed
 * message.
 */
package cn.com.obvotor.gamestore.app.activity.combo;

import cn.com.obvotor.gamestore.api.constants.AppConstants;

import rx.functions.Action1;

class DetailLoadErrorAction implements Action1 {
	final ComboDetailActivity activity;

	DetailLoadErrorAction(ComboDetailActivity activity) {
		this.activity = activity;
	}

	public void onLoadError(Throwable throwable) {
		ComboDetailActivity.setLoadState(this.activity, AppConstants.LoadState.LOAD_FAIL);
	}

	@Override
	public void call(Object o) {
		onLoadError((Throwable) o);
	}
}
