package cn.com.obvotor.gamestore.app.activity.trailer;

import android.content.DialogInterface;

class TrailerDetailActivity$8 implements DialogInterface.OnClickListener {
    final TrailerDetailActivity activity;

    TrailerDetailActivity$8(TrailerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
