/*
 * Uploads the list of installed games at most once per 24 hours, using a timestamp kept through
 * ConfigHelper under log_time_app. The timestamp is written before the upload is scheduled, so an
 * empty or failed upload still waits a full day before the next attempt. The work runs one second
 * later on a fresh Timer thread, and the result callbacks are observed on the Android main thread,
 * where they only log.
 */
package cn.com.obvotor.gamestore.app.pad;

import android.content.Context;
import android.util.Log;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.type.LogGameInstallation;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ReportLogOfAppInstallation {

    public static void reportInstallations(final Context context) {
        long lastTime = ConfigHelper.getInstance(context).getLong("log_time_app", 0L);
        // 24 * 60 * 60 * 1000 gives 86,400,000 ms. A first run, with lastTime 0, always passes. If
        // the clock is moved back before the stored time, the difference goes negative and uploads
        // wait until a day past that stored time.
        if (System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000L) {
            ConfigHelper.getInstance(context).putLong("log_time_app",
                    System.currentTimeMillis());
            // Each call that passes the check creates its own Timer, whose thread runs this task
            // once.
            new Timer().schedule(new TimerTask() {
                public void run() {
                    List<LogGameInstallation> installationList = CommonUtils.getInstalledGames(context);
                    // A null or empty game list sends nothing, and the stored timestamp still
                    // holds off retries for a day.
                    if (installationList != null && installationList.size() > 0) {
                        try {
                            ApiManager.uploadInstallLogs(installationList).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    Log.e("ABC", "Observable OK");
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable t) {
                                    Log.e("ABC", "Observable Error " + t.toString());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 1000L);
        }
    }

}
