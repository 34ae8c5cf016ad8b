/*
 * Default finish callback that only logs a fixed message when the update download ends, whatever
 * the outcome.
 */
package cn.com.obvotor.gamestore.api.update;

import android.util.Log;

public class UpdateFinishCallback implements UpdateServiceFinishCallback {
    @Override
    public void onDownloadFinished(boolean successful) {
        Log.i("update", "isDownloadApkSuccessful");
    }

}
