/*
 * On a connectivity change, if the user has not allowed mobile downloads (is.mobile.download,
 * default false), pauses all downloads once the active network is a connected mobile one. A short
 * wait_download toast appears only when pauseAll reports that something was paused.
 */
package cn.com.obvotor.gamestore.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;

import com.obvotor.library.ngdsdownload.DownloadHelper;

public class NetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isMobileDownload = ConfigHelper.getInstance(context).getBoolean(
                "is.mobile.download", false);
        if (!isMobileDownload) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network, meaning no connection, leaves downloads untouched, and so do
            // Wi-Fi and other non-mobile types.
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            if (netInfo != null) {
                if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE && netInfo.isConnected()) {
                    boolean isPaused = DownloadHelper.getInstance(context).pauseAll();
                    if (isPaused) {
                        Toast.makeText(context, context.getString(R.string.wait_download), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
