package cn.com.obvotor.gamestore.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.obvotor.gamestore.app.tools.constant.DownloadParameters;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.statistics.AnalyLogUtil;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.DownloadUtil;
import cn.com.obvotor.gamestore.api.type.LogGameDownload;

import com.google.gson.Gson;

public class DownloadSuccessReceiver extends BroadcastReceiver implements
        DownloadParameters {

    private String getUrl(Intent intent) {
        return intent
                .getStringExtra("com.obvotor.lib.download.url");
    }

    /**
     * Log status codes are 1 complete, 0 failed and 2 removed. Nothing is written when no log
     * exists for the url (id 0).
     */
    private void updateDownloadStatus(final Context context, String downloadUrl, int status) {
        long id = AnalyLogUtil.countGameDownloadLogs(context, downloadUrl);
        if (id != 0) {
            String data = AnalyLogUtil.getLogData(context, id);
            LogGameDownload gameDown = new Gson().fromJson(data, LogGameDownload.class);
            gameDown.setStatus(status);
            AnalyLogUtil.saveGameDownloadLogById(id, context, downloadUrl, new Gson().toJson(gameDown), status);
        }
    }

    /**
     * description 发送事件到每条条目
     */
    private void postDownloadEvent(Intent intent, int status) {
        String url = getUrl(intent);
        EventBus.getBus().post(new DownloadEvent(url, status));
    }

    private int getErrorCode(Intent intent) {
        return intent.getIntExtra(
                "com.obvotor.lib.download.error.code", 0);
    }

    /**
     * description 处理下载成功的文件
     */
    protected void handleDownloadedFile(Context context, Intent intent) {
        // Zip downloads are not opened here. Only other files go to openDownloadedFile.
        String url = getUrl(intent);
        if (!url.contains(".zip")) {
            DownloadUtil.openDownloadedFile(context, url);
        }
    }

    /**
     * DownloadEvent status codes are 0 running, 1 pending, 2 paused, 3 complete, 4 failed and 5
     * removed. They differ from the log codes passed to updateDownloadStatus.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String downloadUrl = getUrl(intent);
        if ("com.obvotor.lib.download.action.download.complete".equals(action)) {
            updateDownloadStatus(context, downloadUrl, 1);
            postDownloadEvent(intent, 3);
            handleDownloadedFile(context, intent);
        } else if ("com.obvotor.lib.download.action.download.running".equals(action)) {
            postDownloadEvent(intent, 0);
        } else if ("com.obvotor.lib.download.action.download.PAUSED".equals(action)) {
            postDownloadEvent(intent, 2);
        } else if ("com.obvotor.lib.download.action.download.FAILED".equals(action)) {
            updateDownloadStatus(context, downloadUrl, 0);
            postDownloadEvent(intent, 4);
            // Error code 3 is tracked as a checksum error. A missing extra reads as 0.
            if (getErrorCode(intent) == 3) {
                AnalyticsUtil.trackEvent(context, "error_checksum");
            }
        } else if ("com.obvotor.lib.download.action.download.PENDING".equals(action)) {
            postDownloadEvent(intent, 1);
        } else if ("com.obvotor.lib.download.action.download.REMOVE".equals(action)) {
            updateDownloadStatus(context, downloadUrl, 2);
            postDownloadEvent(intent, 5);
        }
    }
}
