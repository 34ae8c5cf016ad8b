/*
 * Adapts a list of gifts for a LinearLayoutForListView, setting each row's name, content text and
 * take button and then handing the gift to the holder. The adapter is also the layout's item click
 * listener: a tap opens the combo detail screen for the gift at that position, using the context
 * held by AbstractAdapter.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.type.Gift;
import cn.com.obvotor.gamestore.app.activity.combo.ComboDetailActivity;
import cn.com.obvotor.gamestore.app.holder.GiftsViewHolder;
import cn.com.obvotor.gamestore.app.holder.ViewHolder;
import cn.com.obvotor.gamestore.app.widget.LinearLayoutForListView;

import java.util.List;

public class GiftsAdapter extends AbstractAdapter implements LinearLayoutForListView.OnItemClickListener {
	public GiftsAdapter(Context context, List<Gift> gifts) {
		super(context, gifts);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_gifts;
	}

	@Override
	protected ViewHolder createViewHolder(View view) {
		return newViewHolder(view);
	}

	protected GiftsViewHolder newViewHolder(View view) {
		return new GiftsViewHolder(view);
	}

	@Override
	public void bindItem(ViewHolder holder, Object item, int position) {
		GiftsViewHolder giftsViewHolder = (GiftsViewHolder) holder;
		bindGift(giftsViewHolder, (Gift) item, position);
	}

	public void bindGift(GiftsViewHolder holder, Gift item, int position) {
		holder.tvName.setText(item.getGiftName());
		holder.tvDesc.setText(item.content);

		// Status 0 is takeable only while leftNum is above zero; otherwise the button shows the
		// take_over label, disabled. Status 1 shows the taken label, disabled. Any other status
		// leaves the button as a recycled row had it.
		switch (item.status) {
			case 0:
				if (item.leftNum > 0) {
					holder.btnTake.setText(R.string.take_batch);
					holder.btnTake.setEnabled(true);
				} else {
					holder.btnTake.setText(R.string.take_over);
					holder.btnTake.setEnabled(false);
				}
				break;
			case 1:
				holder.btnTake.setText(R.string.take_taken);
				holder.btnTake.setEnabled(false);
				break;
		}

		holder.setGift(item);
	}

	@Override
	public void onItemClick(LinearLayoutForListView parent, View view, int position, long id) {
		// Looks the gift up in getItems() by the tapped position and passes null as the third
		// argument.
		context.startActivity(ComboDetailActivity.newIntent(context, (Gift) getItems().get(position), null));
	}
}
