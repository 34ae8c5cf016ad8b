/*
 * A trailer row holder for the user's own reservations. A click takes one of three paths. If the
 * game is online and details are loaded, it downloads. If the trailer is already reserved, it
 * cancels. Otherwise it reserves, or shows a dialog when the push setting is off. Reserve and
 * cancel each show a progress dialog and observe the API result on the main thread. The MyTrailer
 * action classes handle success and error.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.tools.DialogUtil;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

import rx.android.schedulers.AndroidSchedulers;

public class MyTrailerViewHolder extends TrailerViewHolder {

    public MyTrailerViewHolder(View itemView,
                               OnRecyItemClickListener listener,
                               OnRecyItemLongClickListener longListener) {
        super(itemView, listener, longListener);
    }

    @Override
    public void clickSubscribe(View view) {
        // With no trailer bound yet, the click is ignored.
        if (trailer == null)
            return ;
        Context context = view.getContext();
        if (trailer.getGame().isOnline() && gameDetail != null) {
            clickDownload(context, status, gameDetail);
        } else {
            if (trailer.isReserved()) {
                delReserve(context);
            } else {
                // The push setting defaults to true when it has never been stored, so reservation
                // goes straight through unless it was turned off.
                boolean b = ConfigHelper.getInstance(context).getBoolean("is.receive.push", true);
                if (b) {
                    postReserve(context);
                } else {
                    showDialog(context);
                }
            }
        }
    }

    @Override
    protected void postReserve(Context context) {
        final ProgressDialog dialog = DialogUtil.createProgressDialog(context, R.string.submitting);
        dialog.show();
        // Callbacks run on the main thread, so they may dismiss the dialog and update the adapter.
        ApiManager.reserveTrailer(trailer.getGame().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyTrailerReservedAction(this, dialog),
                        new MyTrailerReserveErrorAction(this, dialog, context));
    }

    @Override
    protected void delReserve(Context context) {
        final ProgressDialog dialog = DialogUtil.createProgressDialog(context, R.string.submitting);
        dialog.show();
        ApiManager.unreserveTrailer(trailer.getGame().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyTrailerUnreservedAction(this, dialog),
                        new MyTrailerUnreserveErrorAction(this, dialog, context));
    }
}
