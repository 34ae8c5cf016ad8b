/*
 * After a failed key lookup, the activity is treated as holding no key, so the button falls back
 * to the claim, sold-out or expired state.
 */
package cn.com.obvotor.gamestore.app.activity.combo;

import rx.functions.Action1;

class KeysLoadErrorAction implements Action1 {
	final ComboDetailActivity activity;

	KeysLoadErrorAction(ComboDetailActivity activity) {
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
