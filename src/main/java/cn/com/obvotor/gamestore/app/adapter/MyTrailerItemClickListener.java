/*
 * Routes a click on one of the user's trailers: online trailers open the game detail screen by the
 * trailer's id, and the others open the trailer detail screen with the whole Trailer.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.activity.trailer.TrailerDetailActivity;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

class MyTrailerItemClickListener implements OnRecyItemClickListener {
	final MyTrailerAdapter adapter;

	MyTrailerItemClickListener(MyTrailerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(View v, int position) {
		Context context = v.getContext();
		Trailer trailer = (Trailer) adapter.items.get(position);
		if (trailer.isOnline()) {
			context.startActivity(GameDetailActivity.newIntent(context, trailer.getId()));
		} else {
			context.startActivity(TrailerDetailActivity.newIntent(context, trailer));
		}
	}
}
