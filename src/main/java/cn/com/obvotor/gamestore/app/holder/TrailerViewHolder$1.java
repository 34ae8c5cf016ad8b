package cn.com.obvotor.gamestore.app.holder;

import android.content.DialogInterface;

class TrailerViewHolder$1 implements DialogInterface.OnClickListener {
    final TrailerViewHolder holder;

    TrailerViewHolder$1(TrailerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
