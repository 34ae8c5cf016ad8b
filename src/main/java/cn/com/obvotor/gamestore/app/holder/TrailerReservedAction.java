/*
 * Success callback for a reserve request: it closes the progress dialog, puts the Trailer returned
 * by the request into the holder's list, refreshes that row and toasts a success message.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.type.Trailer;

import rx.functions.Action1;

class TrailerReservedAction implements Action1<Trailer> {
    final TrailerViewHolder holder;
    final ProgressDialog dialog;
    final Context context;

    TrailerReservedAction(TrailerViewHolder holder, ProgressDialog dialog, Context context) {
        this.holder = holder;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void call(Trailer trailer) {
        this.dialog.dismiss();
        // Uses the position stored by setTrailerData; notifyItemChanged makes the adapter rebind
        // only that row so it shows the new reserved state.
        this.holder.data.set(this.holder.position, trailer);
        this.holder.adapter.notifyItemChanged(this.holder.position);
        Toast.makeText(this.context, this.context.getString(R.string.trailer_reserve_success), Toast.LENGTH_SHORT).show();
    }
}
