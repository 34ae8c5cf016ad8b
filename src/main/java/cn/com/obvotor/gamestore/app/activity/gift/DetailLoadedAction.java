package cn.com.obvotor.gamestore.app.activity.gift;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.type.GiftDetail;

import com.google.gson.Gson;

import rx.functions.Action1;

class DetailLoadedAction implements Action1 {
  final GiftDetailActivity activity;

  DetailLoadedAction(GiftDetailActivity activity) {
    this.activity = activity;
  }

  public void onDetailLoaded(GiftDetail gift) {
    activity.bindGiftDetail(gift);
    ApiManager.saveCache(activity, activity.buildDetailPath(), (new Gson()).toJson(gift));
    activity.updateLoadState(AppConstants.LoadState.LOAD_SUCCESS);
  }

  @Override
  public void call(Object o) {
    onDetailLoaded((GiftDetail) o);
  }
}
