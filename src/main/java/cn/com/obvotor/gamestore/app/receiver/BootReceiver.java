/*
 * On a package-added broadcast, and when the is.install.del.file setting (default true) allows it,
 * removes stored downloads whose Game payload names the newly installed package. Each download
 * record keeps its Game as JSON, which is parsed to compare package names. For zip downloads the
 * extracted folder beside the archive is deleted too, before the download entry itself is removed.
 */
package cn.com.obvotor.gamestore.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.tools.FileUtil;
import cn.com.obvotor.gamestore.api.type.Game;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.io.File;
import java.util.List;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Derives the extracted location by cutting the path at its last dot, so /sdcard/x/game.zip
     * becomes /sdcard/x/game. The download entry is deleted whether or not that extracted path
     * existed.
     */
    private void deleteExtractedFiles(DownloadHelper downloadHelper, String url) {
        String localFilePath = downloadHelper.getFilePath(url);
        if (!TextUtils.isEmpty(localFilePath) && localFilePath.contains(".zip")) {
            String newFile = localFilePath.substring(0, localFilePath.lastIndexOf("."));
            File file = new File(newFile);
            if (file.exists()) {
                FileUtil.deleteFile(file);
            }
        }
        downloadHelper.deleteDownload(url);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            boolean isDel = ConfigHelper.getInstance(context).getBoolean("is.install.del.file", true);
            if (isDel) {
                // The data string has the form package:<name>, and removing the prefix leaves the
                // bare package name to match against.
                String packageName = intent.getDataString()
                        .substring("package:".length());
                List<DownloadInfo> list = DownloadHelper.getInstance(context).getDownloadList(true);
                for (DownloadInfo downloadInfo : list) {
                    // A new Gson is built for each record. Records whose Game has an empty or
                    // missing package name fail the check and are kept.
                    Game game = new Gson().fromJson(downloadInfo.getContent(), Game.class);
                    if (!TextUtils.isEmpty(game.getPackageName()) && game.getPackageName().equals(packageName)) {
                        deleteExtractedFiles(DownloadHelper.getInstance(context), downloadInfo.getUrl());
                    }
                }
            }
        }
    }
}
