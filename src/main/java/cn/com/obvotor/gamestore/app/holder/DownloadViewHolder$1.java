package cn.com.obvotor.gamestore.app.holder;

import android.content.DialogInterface;

class DownloadViewHolder$1 implements DialogInterface.OnClickListener {
  final DownloadViewHolder holder;

  DownloadViewHolder$1(DownloadViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
