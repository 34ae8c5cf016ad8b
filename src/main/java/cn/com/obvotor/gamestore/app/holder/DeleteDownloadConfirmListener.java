/*
 * Positive-button handler for the delete-download dialog. It removes any folder unpacked from a
 * zip download, deletes the download through DownloadHelper, drops the entry from the shown list,
 * and refreshes the adapter. fileName holds the download URL that delItem passes in, which is used
 * for the helper's lookups.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.DialogInterface;
import android.text.TextUtils;

import cn.com.obvotor.gamestore.api.tools.FileUtil;
import cn.com.obvotor.gamestore.app.adapter.BaseRecyAdapter;

import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.io.File;
import java.util.List;

class DeleteDownloadConfirmListener implements DialogInterface.OnClickListener {

  DeleteDownloadConfirmListener(DownloadViewHolder holder, DownloadHelper helper,
      String fileName, List items, DownloadInfo info,
      BaseRecyAdapter adapter) {
    this.holder = holder;
    this.helper = helper;
    this.fileName = fileName;
    this.items = items;
    this.info = info;
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    String filePath = this.helper.getFilePath(this.fileName);
    // 压缩包解压出的目录一并删除
    if (!TextUtils.isEmpty(filePath) && filePath.contains(".zip")) {
      // Cuts the path at its last dot to get the unpack folder, e.g. "/games/foo.zip" becomes
      // "/games/foo".
      filePath = filePath.substring(0, filePath.lastIndexOf("."));
      File file = new File(filePath);
      if (file.exists()) {
        FileUtil.delete(file);
      }
    }
    // The folder path was taken from the helper's file path before this call removes the download.
    this.helper.deleteDownload(this.fileName);
    // info is removed from the same list the adapter shows, so refresh makes the row disappear.
    this.items.remove(this.info);
    this.adapter.refresh();
    dialogInterface.dismiss();
  }

  final DownloadViewHolder holder;
  final DownloadHelper helper;
  final String fileName;
  final List items;
  final DownloadInfo info;
  final BaseRecyAdapter adapter;
}
