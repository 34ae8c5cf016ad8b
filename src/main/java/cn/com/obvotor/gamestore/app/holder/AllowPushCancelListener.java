/*
 * Negative-button handler for the push-permission dialog: it only dismisses the dialog, leaving
 * push and reservation settings unchanged.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.DialogInterface;

class AllowPushCancelListener implements DialogInterface.OnClickListener {
    final TrailerViewHolder holder;

    AllowPushCancelListener(TrailerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
