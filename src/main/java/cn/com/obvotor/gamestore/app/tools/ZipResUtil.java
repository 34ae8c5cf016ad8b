package cn.com.obvotor.gamestore.app.tools;

import android.content.Context;

import cn.eldazo.ngds.library.gamecrack.GameCrackHelper;

import com.obvotor.library.ngdsdownload.DownloadHelper;

/**
 * Unpacks a downloaded data pack (.zip) into the folder beside it and keeps the apk found in it
 * for GameCrackHelper, under the download's url.
 */
public class ZipResUtil {

    public static String unpack(Context context, String downloadUrl) {
        String zipFile = DownloadHelper.getInstance(context).getFilePath(downloadUrl);
        return GameCrackHelper.getInstance(context).extractApk(downloadUrl, zipFile);
    }
}
