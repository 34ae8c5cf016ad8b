/*
 * Reports a failed key application with a toast. Only a GameStoreException contributes its
 * message. Any other error, or an empty message, falls back to the gift_apply_failed string, and
 * the buttons are left unchanged.
 */
package cn.com.obvotor.gamestore.app.activity.gift;

import android.text.TextUtils;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.exception.GameStoreException;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;

import rx.functions.Action1;

class KeyApplyErrorAction implements Action1 {
  final GiftDetailActivity activity;

  KeyApplyErrorAction(GiftDetailActivity activity) {
    this.activity = activity;
  }

  public void onApplyError(Throwable error) {
    String message = null;
    if(error instanceof GameStoreException) {
      message = error.getMessage();
    }

    if(TextUtils.isEmpty(message)) {
      CommonUtils.showToast(activity, R.string.gift_apply_failed);
    } else {
      CommonUtils.showToast(activity, message);
    }

  }

  @Override
  public void call(Object o) {
    onApplyError((Throwable) o);
  }
}
