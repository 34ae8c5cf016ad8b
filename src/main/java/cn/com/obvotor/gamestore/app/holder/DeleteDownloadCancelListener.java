/*
 * Negative-button handler for the delete-download dialog; it only dismisses the dialog and leaves
 * the download and the list as they are.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.DialogInterface;

class DeleteDownloadCancelListener implements DialogInterface.OnClickListener {
  final DownloadViewHolder holder;

  DeleteDownloadCancelListener(DownloadViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
