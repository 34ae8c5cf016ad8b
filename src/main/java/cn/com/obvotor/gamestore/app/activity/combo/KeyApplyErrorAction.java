/*
 * Error callback for claiming a key; the outcome is always shown as a toast.
 */
package cn.com.obvotor.gamestore.app.activity.combo;

import android.text.TextUtils;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.exception.GameStoreException;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;

import rx.functions.Action1;

class KeyApplyErrorAction implements Action1 {
	final ComboDetailActivity activity;

	KeyApplyErrorAction(ComboDetailActivity activity) {
		this.activity = activity;
	}

	public void onApplyError(Throwable throwable) {
		// Only a GameStoreException's own message reaches the user. Any other error, or one with
		// an empty message, falls back to the generic failure string.
		String message = null;
		if (throwable instanceof GameStoreException) {
			message = throwable.getMessage();
		}

		if (TextUtils.isEmpty(message)) {
			CommonUtils.showToast(this.activity, R.string.gift_failed);
		} else {
			CommonUtils.showToast(this.activity, message);
		}
	}

	@Override
	public void call(Object o) {
		onApplyError((Throwable) o);
	}
}
