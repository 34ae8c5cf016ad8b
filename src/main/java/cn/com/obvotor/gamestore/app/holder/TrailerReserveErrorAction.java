/*
 * Error callback for a reserve request from TrailerViewHolder.postReserve: it closes that
 * request's progress dialog and toasts the throwable's message, leaving the list data unchanged.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import rx.functions.Action1;

class TrailerReserveErrorAction implements Action1<Throwable> {
    final TrailerViewHolder holder;
    final ProgressDialog dialog;
    final Context context;

    TrailerReserveErrorAction(TrailerViewHolder holder, ProgressDialog dialog, Context context) {
        this.holder = holder;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void call(Throwable throwable) {
        this.dialog.dismiss();
        Toast.makeText(this.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
