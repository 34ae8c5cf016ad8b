/*
 * Closes the push reminder dialog when its cancel button is pressed, leaving the reservation and
 * the push settings unchanged.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final TrailerDetailActivity activity;

    DismissDialogClickListener(TrailerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
