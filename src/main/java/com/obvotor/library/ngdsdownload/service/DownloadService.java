package com.obvotor.library.ngdsdownload.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.obvotor.library.ngdsdownload.DownloadProviderHelper;
import com.obvotor.library.ngdsdownload.db.DownloadProvider;
import com.obvotor.library.ngdsdownload.download.Downloader;

/**
 * 下载服务：跟随下载表启动 (状态 1) 或暂停 (状态 2) {@link Downloader} 的任务，
 * 把任务的状态写回下载表并广播 com.obvotor.lib.download.action.download.*。
 */
public class DownloadService extends Service implements Downloader.OnStatusListener {

    private static final String ACTION_PREFIX = "com.obvotor.lib.download.action.download.";
    /** 按状态码排列的广播名 */
    private static final String[] ACTIONS = {"running", "PENDING", "PAUSED", "complete", "FAILED"};

    private ContentObserver observer;

    @Override
    public void onCreate() {
        super.onCreate();
        Downloader.getInstance().setListener(this);
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                syncTasks();
            }
        };
        getContentResolver().registerContentObserver(DownloadProvider.CONTENT_URI, true, observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("extra.is.auto", false)) {
            DownloadHelper.getInstance(this).restoreDownloads();
        } else {
            // downloads may not go on by themselves: they wait for the user to resume them
            DownloadHelper.getInstance(this).pauseAll();
        }
        return START_STICKY;
    }

    private void syncTasks() {
        Downloader downloader = Downloader.getInstance();
        for (DownloadInfo info : DownloadHelper.getInstance(this).getDownloadList(false)) {
            if (info.getStatus() == 1 && !downloader.isActive(info.getUrl())) {
                downloader.addTask(info.getUrl(), info.getFilePath(), info.getTotalSize(),
                        info.getMd5(), info.getHeaders());
            } else if (info.getStatus() == 2) {
                downloader.pauseTask(info.getUrl());
            }
        }
    }

    @Override
    public void onStatusChanged(String url, int status, int errorCode) {
        DownloadProviderHelper.updateStatus(getContentResolver(), url, status);
        Intent intent = new Intent(ACTION_PREFIX + ACTIONS[status]);
        intent.putExtra("com.obvotor.lib.download.url", url);
        if (status == 4) {
            intent.putExtra("com.obvotor.lib.download.error.code", errorCode);
        }
        sendBroadcast(intent);
        if (errorCode == Downloader.ERROR_CHECKSUM) {
            sendBroadcast(new Intent(ACTION_PREFIX + "error.md5")
                    .putExtra("com.obvotor.lib.download.url", url));
        }
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        Downloader.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
