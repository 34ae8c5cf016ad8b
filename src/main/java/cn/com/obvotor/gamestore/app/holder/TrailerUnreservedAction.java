/*
 * Success callback for an unreserve request from delReserve: it closes the progress dialog, writes
 * the returned Trailer into the holder's list at its stored position and refreshes that row.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.app.ProgressDialog;

import cn.com.obvotor.gamestore.api.type.Trailer;

import rx.functions.Action1;

class TrailerUnreservedAction implements Action1<Trailer> {
  final TrailerViewHolder holder;
  final ProgressDialog dialog;

  TrailerUnreservedAction(TrailerViewHolder trailerViewHolder, ProgressDialog dialog) {
    this.holder = trailerViewHolder;
		this.dialog=dialog;
	}

	@Override
	public void call(Trailer trailer) {
		this.dialog.dismiss();
		this.holder.data.set(this.holder.position, trailer);
		this.holder.adapter.notifyItemChanged(this.holder.position);
	}
}
