/*
 * The success callback for cancelling a reservation. It closes the dialog, removes the holder's
 * current position from the shared list, and refreshes the whole adapter. It then posts a
 * TrailerEvent carrying true on the shared event bus.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.app.ProgressDialog;

import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.TrailerEvent;
import cn.com.obvotor.gamestore.api.type.Trailer;

import rx.functions.Action1;

class MyTrailerUnreservedAction implements Action1<Trailer> {

    final ProgressDialog dialog;
    final MyTrailerViewHolder viewHolder;

    @Override
    public void call(Trailer trailer) {
        dialog.dismiss();
        viewHolder.data.remove(viewHolder.position);
        viewHolder.adapter.refresh();
        EventBus.getBus().post(new TrailerEvent(true));
    }

    MyTrailerUnreservedAction(MyTrailerViewHolder viewHolder, ProgressDialog progressdialog) {
        this.viewHolder = viewHolder;
        dialog = progressdialog;
    }
}
