/*
 * Handles a newly applied gift key. It stores the key as the user's key, counts one fewer
 * remaining gift locally, redraws the key area and confirms with a toast. Both the direct request
 * and the dialog callback use it.
 */
package cn.com.obvotor.gamestore.app.activity.gift;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.GiftKey;

import rx.functions.Action1;

class KeyAppliedAction implements Action1 {
  final GiftDetailActivity activity;

  KeyAppliedAction(GiftDetailActivity activity) {
    this.activity = activity;
  }

  public void onKeyApplied(GiftKey giftKey) {
    activity.giftKey = giftKey.key;
    activity.giftDetail.leftNum = activity.giftDetail.leftNum - 1;
    activity.updateButtons();
    CommonUtils.showToast(activity, R.string.gift_apply_success);
  }

  @Override
  public void call(Object o) {
    onKeyApplied((GiftKey) o);
  }
}
