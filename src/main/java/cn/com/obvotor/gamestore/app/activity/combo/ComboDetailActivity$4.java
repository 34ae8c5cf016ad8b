package cn.com.obvotor.gamestore.app.activity.combo;

import rx.functions.Action1;

class ComboDetailActivity$4 implements Action1 {
	final ComboDetailActivity activity;

	ComboDetailActivity$4(ComboDetailActivity activity) {
		this.activity = activity;
	}

	public void onKeysError(Throwable throwable) {
		this.activity.giftKey = null;
		this.activity.updateActionButton();
	}

	@Override
	public void call(Object o) {
		onKeysError((Throwable) o);
	}
}
