/*
 * Opens the gift detail screen for a clicked key row, passing both the gift and its key.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.app.activity.gift.GiftDetailActivity;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

class GiftKeyItemClickListener implements OnRecyItemClickListener {
	final GiftKeyAdapter adapter;

	GiftKeyItemClickListener(GiftKeyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(View v, int position) {
		Context context = v.getContext();
		GiftKey giftKey = (GiftKey) adapter.items.get(position);
		// An entry without a gift does nothing on click; the key itself is not checked before
		// being passed on.
		if (giftKey.gift != null)
			context.startActivity(GiftDetailActivity.createIntent(context, giftKey.gift, giftKey.key));
	}
}
