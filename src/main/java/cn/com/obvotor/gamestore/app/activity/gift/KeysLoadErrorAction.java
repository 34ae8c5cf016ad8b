/*
 * When the key request fails, treats the user as having no key and redraws, so the count and apply
 * state appear.
 */
package cn.com.obvotor.gamestore.app.activity.gift;

import rx.functions.Action1;

class KeysLoadErrorAction implements Action1 {
  final GiftDetailActivity activity;

  KeysLoadErrorAction(GiftDetailActivity activity) {
    this.activity = activity;
  }

  public void onKeysError(Throwable error) {
    activity.giftKey = null;
    activity.updateButtons();
  }

  @Override
  public void call(Object o) {
    onKeysError((Throwable) o);
  }
}
