/*
 * Handles a successful reservation: it closes the progress dialog, replaces the activity's trailer
 * with the returned one and rebinds the views. It then posts a TrailerEvent on the app's event bus
 * and shows a success toast.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import android.app.ProgressDialog;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.TrailerEvent;
import cn.com.obvotor.gamestore.api.type.Trailer;

import rx.functions.Action1;

class TrailerReservedAction implements Action1<Trailer> {
    final TrailerDetailActivity activity;
    final ProgressDialog dialog;

    TrailerReservedAction(TrailerDetailActivity activity, ProgressDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onTrailerReserved(Trailer newTrailer) {
        this.dialog.dismiss();
        this.activity.trailer = newTrailer;
        // Rebinding with the returned trailer updates the reserve count and flips the button label
        // and selected state when isReserved is now true.
        this.activity.bindTrailerData();
        EventBus.getBus().post(new TrailerEvent(false));
        this.activity.showToast(this.activity.getString(R.string.txt_trailer_detail_reserve_success));
    }

    @Override
    public void call(Trailer newTrailer) {
        this.onTrailerReserved(newTrailer);
    }
}
