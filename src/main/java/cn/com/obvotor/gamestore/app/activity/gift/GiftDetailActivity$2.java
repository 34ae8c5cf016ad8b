package cn.com.obvotor.gamestore.app.activity.gift;

import cn.com.obvotor.gamestore.api.constants.AppConstants;

import rx.functions.Action1;

class GiftDetailActivity$2 implements Action1 {
  final GiftDetailActivity activity;

  GiftDetailActivity$2(GiftDetailActivity activity) {
    this.activity = activity;
  }

  public void onDetailError(Throwable error) {
    activity.updateLoadState(AppConstants.LoadState.LOAD_FAIL);
  }

  @Override
  public void call(Object o) {
    onDetailError((Throwable) o);
  }
}
