/*
 * Opens the gift detail screen for a clicked row, taking the Gift from the owning adapter's items
 * by position and passing no key.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.api.type.Gift;
import cn.com.obvotor.gamestore.app.activity.gift.GiftDetailActivity;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

class GiftItemClickListener implements OnRecyItemClickListener {
	final GiftAdapter adapter;

	GiftItemClickListener(GiftAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(View v, int position) {
		Context context = v.getContext();
		// The null third argument is the slot that GiftKeyItemClickListener fills with a key.
		context.startActivity(GiftDetailActivity.createIntent(context, (Gift) adapter.items.get(position), null));
	}
}
