package cn.com.obvotor.gamestore.app.activity.gift;

import rx.functions.Action1;

class GiftDetailActivity$4 implements Action1 {
  final GiftDetailActivity activity;

  GiftDetailActivity$4(GiftDetailActivity activity) {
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
