/*
 * Takes the first key in the server's list as the user's key, or clears it when the list is empty,
 * then redraws the key area.
 */
package cn.com.obvotor.gamestore.app.activity.gift;

import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.GiftKey;

import java.util.ArrayList;

import rx.functions.Action1;

class KeysLoadedAction implements Action1 {
  final GiftDetailActivity activity;

  KeysLoadedAction(GiftDetailActivity activity) {
    this.activity = activity;
  }

  public void onKeysLoaded(ArrayList<GiftKey> giftKeys) {
    // With two keys in the list, only the first one's key is shown.
    if(!CommonUtils.isEmpty(giftKeys)) {
      activity.giftKey = giftKeys.get(0).key;
    } else {
      activity.giftKey = null;
    }

    activity.updateButtons();
  }

  @Override
  public void call(Object o) {
    onKeysLoaded((ArrayList) o);
  }
}
