/*
 * Handles the confirm button of the push reminder dialog. It closes the dialog, turns push
 * receiving on in the push SDK and in stored config, then starts the reservation.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import android.content.DialogInterface;

import cn.com.obvotor.gamestore.api.tools.ConfigHelper;

import com.pelnelor.sdk.push.PushAPI;

class EnablePushAndReserveClickListener implements DialogInterface.OnClickListener {
    final TrailerDetailActivity activity;

    EnablePushAndReserveClickListener(TrailerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PushAPI.setReciveMsg(this.activity, true);
        // With this flag stored as true, later taps on subscribe skip the reminder and reserve
        // directly.
        ConfigHelper.getInstance(this.activity).putBoolean("is.receive.push", true);
        this.activity.reserveTrailer();
    }
}
