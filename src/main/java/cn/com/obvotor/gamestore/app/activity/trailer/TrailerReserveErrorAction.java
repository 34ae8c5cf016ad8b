/*
 * Handles a failed reservation. It closes the progress dialog opened by reserveTrailer and shows
 * the error message, leaving the trailer and the button state as they were.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import android.app.ProgressDialog;

import rx.functions.Action1;

class TrailerReserveErrorAction implements Action1<Throwable> {
    final TrailerDetailActivity activity;
    final ProgressDialog dialog;

    TrailerReserveErrorAction(TrailerDetailActivity activity, ProgressDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onError(Throwable throwable) {
        this.dialog.dismiss();
        this.activity.showToast(throwable.getMessage());
    }

    @Override
    public void call(Throwable throwable) {
        this.onError(throwable);
    }
}
