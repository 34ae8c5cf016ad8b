/*
 * Positive-button handler for the push-permission dialog from TrailerViewHolder.showDialog: it
 * dismisses the dialog, turns push reception on, and continues the reservation the user asked for.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.content.DialogInterface;

import cn.com.obvotor.gamestore.api.tools.ConfigHelper;

import com.pelnelor.sdk.push.PushAPI;

class AllowPushConfirmListener implements DialogInterface.OnClickListener {
    final Context context;
    final TrailerViewHolder holder;

    AllowPushConfirmListener(TrailerViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        PushAPI.setReciveMsg(this.context, true);//设置可接收Push通知
        // Storing true means later taps skip the dialog, since the holder shows it only while this
        // key is false.
        ConfigHelper.getInstance(this.context).putBoolean("is.receive.push", true);
        this.holder.postReserve(this.context);
    }
}
