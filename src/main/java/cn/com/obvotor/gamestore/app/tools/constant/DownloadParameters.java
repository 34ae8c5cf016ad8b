/*
 * Holds the download directory, a dot-named .GameStore folder at the external storage root.
 */
package cn.com.obvotor.gamestore.app.tools.constant;

import android.os.Environment;

import java.io.File;

public interface DownloadParameters {
    String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".GameStore";
}
