/*
 * The success callback for a reservation. It closes the progress dialog, replaces the holder's
 * list entry at the holder's position with the returned trailer, and asks the adapter to redraw
 * only that item.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.app.ProgressDialog;

import cn.com.obvotor.gamestore.api.type.Trailer;

import rx.functions.Action1;

class MyTrailerReservedAction
        implements Action1<Trailer> {

    final ProgressDialog dialog;
    final MyTrailerViewHolder viewHolder;


    @Override
    public void call(Trailer trailer1) {
        dialog.dismiss();
        viewHolder.data.set(viewHolder.position, trailer1);
        viewHolder.adapter.notifyItemChanged(viewHolder.position);
    }

    MyTrailerReservedAction(MyTrailerViewHolder viewHolder, ProgressDialog progressdialog) {
        this.viewHolder = viewHolder;
        dialog = progressdialog;
    }
}
