/*
 * Handles the key list for the current gift. The first entry's key becomes the activity's key and
 * an empty list clears it; the button is refreshed either way.
 */
package cn.com.obvotor.gamestore.app.activity.combo;

import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.GiftKey;

import java.util.ArrayList;

import rx.functions.Action1;

class KeysLoadedAction implements Action1 {
	final ComboDetailActivity activity;

	KeysLoadedAction(ComboDetailActivity activity) {
		this.activity = activity;
	}

	public void onKeysLoaded(ArrayList<GiftKey> keys) {
		if (!CommonUtils.isEmpty(keys)) {
			// Any later entries in the list are ignored.
			this.activity.giftKey = keys.get(0).key;
		} else {
			this.activity.giftKey = null;
		}

		this.activity.updateActionButton();
	}

	@Override
	public void call(Object o) {
		onKeysLoaded((ArrayList) o);
	}
}
