/*
 * Handles a failed gift-detail request by putting the detail screen into its load-failure state,
 * which hides the content, shows the error message and ends the progress and refresh indicators.
 */
package cn.com.obvotor.gamestore.app.activity.gift;

import cn.com.obvotor.gamestore.api.constants.AppConstants;

import rx.functions.Action1;

class DetailLoadErrorAction implements Action1 {
  final GiftDetailActivity activity;

  DetailLoadErrorAction(GiftDetailActivity activity) {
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
