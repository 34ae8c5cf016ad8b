/*
 * Success callback for claiming a key. It stores the returned key on the activity and lowers the
 * local remaining count by one so the shown count matches without a refetch. It then refreshes the
 * button and confirms with a toast.
 */
package cn.com.obvotor.gamestore.app.activity.combo;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.GiftKey;

import rx.functions.Action1;

class KeyAppliedAction implements Action1 {
	final ComboDetailActivity activity;

	KeyAppliedAction(ComboDetailActivity activity) {
		this.activity = activity;
	}

	public void onKeyApplied(GiftKey gk) {
		this.activity.giftKey = gk.key;
		this.activity.giftDetail.leftNum = this.activity.giftDetail.leftNum - 1;
		this.activity.updateActionButton();
		CommonUtils.showToast(this.activity, R.string.gift_ok);
	}

	@Override
	public void call(Object o) {
		onKeyApplied((GiftKey) o);
	}
}
