/*
 * Downloads an APK over HTTP on the IntentService worker thread and shows progress in a
 * notification. It saves the file in the cache directory and then either opens the installer or
 * posts a tap-to-install notification. initData fills the URL, auto-install and callback fields
 * from the intent extras. onHandleIntent and autoInstall use those fields. onDestroy passes
 * mIsUpdateFinished to the callback.
 */
package com.obvotor.library.ngdscore.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.obvotor.library.ngdscore.R;
import com.obvotor.library.ngdscore.constants.ApkUpdateConstants;
import com.obvotor.library.ngdscore.utils.Ln;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务
 */
public class UpdateService extends IntentService implements ApkUpdateConstants {

    private static final String TAG = "DownloadService";
    /**
     * Each read into this 10 KB buffer is written straight to the file before the progress is
     * recomputed.
     */
    private static final int BUFFER_SIZE = 10 * 1024;
    private String mFileUrl;
    private NotificationManager mNotifyManager;
    private Notification.Builder mBuilder;
    private File mApkFile;
    /**
     * True only after the file has been fully written and chmod has been started; the catch block
     * sets it to false.
     */
    private boolean mIsUpdateFinished;
    private boolean mIsInstalledAutomaticlly;
    private UpdateServiceFinishCallback mServiceFinishCallback;

    public UpdateService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(this);
        String appName = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;
        mBuilder.setContentTitle(appName).setSmallIcon(icon);
        // initData must run before the URL is built. With a null intent the fields keep any
        // earlier values, so the first run gets new URL(null), which throws; the catch block
        // handles it.
        initData(intent);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(mFileUrl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Asking for identity encoding keeps the Content-Length equal to the bytes actually
            // read, which the percentage depends on.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();
            long bytetotal = conn.getContentLength();
            long bytesum = 0;
            int byteread = 0;
            is = conn.getInputStream();
            File dir = StorageUtils.getCacheDirectory(this);
            // The file name is everything after the last '/'; for example ".../files/app.apk"
            // gives "app.apk". A file with the same name is overwritten.
            String apkName = mFileUrl.substring(
                    mFileUrl.lastIndexOf("/") + 1, mFileUrl.length());
            mApkFile = new File(dir, apkName);
            fos = new FileOutputStream(mApkFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int lastProgress = 0;

            while ((byteread = is.read(buffer)) != -1) {
                bytesum += byteread;
                fos.write(buffer, 0, byteread);
                // Multiplying by 100L before dividing keeps precision: 5120 bytes of 20480 gives
                // 512000 / 20480 = 25.
                int progress = (int) (bytesum * 100L / bytetotal);
                // 如果进度与之前进度相等，则不更新，如果更新太频繁，否则会造成界面卡顿
                if (progress != lastProgress) {
                    updateProgress(progress);
                }
                lastProgress = progress;
            }

            // 下载完成
            mBuilder.setContentText("下载成功").setProgress(0, 0, false);
            Intent installAPKIntent = new Intent(Intent.ACTION_VIEW);

            // chmod 644 makes the file rw-r--r--. The process is started without waiting for it to
            // exit.
            String[] arrayOfString = new String[3];
            arrayOfString[0] = "chmod";
            arrayOfString[1] = "644";
            arrayOfString[2] = mApkFile.toString();
            ProcessBuilder openFile = new ProcessBuilder(arrayOfString);
            openFile.start();
            // This is set before the branch, so both the auto-install path and the notification
            // path report success.
            mIsUpdateFinished = true;

            // The auto path opens the installer directly and returns, so the final notification is
            // not posted.
            if (mIsInstalledAutomaticlly) {
                autoInstall();
                return;
            }

            installAPKIntent.setDataAndType(
                    Uri.fromFile(mApkFile),
                    "application/vnd.android.package-archive");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    installAPKIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(pendingIntent);
            Notification noti = mBuilder.build();
            // The flags field is replaced, so the notification is dismissed when tapped.
            noti.flags = Notification.FLAG_AUTO_CANCEL;
            // It uses the same id 0 as the progress notification, so it replaces it.
            mNotifyManager.notify(0, noti);
        } catch (Exception e) {
            Log.e(TAG, "download apk file error", e);
            mIsUpdateFinished = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * getBooleanExtra defaults to true, so auto-install is on unless the caller turns it off; the
     * callback may be null.
     */
    private void initData(Intent intent) {
        if (intent == null) {
            Ln.e("intent is null");
        } else {
            mFileUrl = intent.getStringExtra(BUNDLE_KEY_APK_DOWNLOAD_URL);
            mIsInstalledAutomaticlly = intent.getBooleanExtra(
                    BUNDLE_KEY_INSTALLED_AUTOMATICLLY, true);
            mServiceFinishCallback = (UpdateServiceFinishCallback)
                    intent.getSerializableExtra(BUNDLE_KEY_FINISH_CALLBACK);
        }
    }


    private void autoInstall() {
         String type = "application/vnd.android.package-archive";
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from a Service context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(mApkFile), type);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // IntentService stops itself after its queue is empty, so the callback gets the result of
        // the last intent it handled.
        if (mServiceFinishCallback != null) {
            mServiceFinishCallback.isDownloadApkSuccessful(mIsUpdateFinished);
        }
        super.onDestroy();
    }

    /**
     * 更新notification,用于显示下载进度
     */
    private void updateProgress(int progress) {
        // The download_progress string is formatted with the integer percent; setProgress(100, p,
        // false) draws a determinate bar.
        mBuilder.setContentText(getString(R.string.download_progress, progress))
                .setProgress(100, progress, false);
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);
        mBuilder.setContentIntent(pendingintent);
        mNotifyManager.notify(0, mBuilder.build());
    }
}
