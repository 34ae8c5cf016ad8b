/*
 * The error callback for a cancel-reservation request. It dismisses the progress dialog, then
 * shows a short toast with the throwable's message. The list and the shown reservation state stay
 * as they were.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import rx.functions.Action1;

class MyTrailerUnreserveErrorAction
        implements Action1<Throwable> {

    final ProgressDialog dialog;
    final Context context;
    final MyTrailerViewHolder viewHolder;


    @Override
    public void call(Throwable throwable) {
        dialog.dismiss();
        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    MyTrailerUnreserveErrorAction(MyTrailerViewHolder viewHolder, ProgressDialog progressdialog,
                          Context context) {
        this.viewHolder = viewHolder;
        dialog = progressdialog;
        this.context = context;
    }
}
