/*
 * Downloads an update APK in the background while showing a progress notification. UpdateHelper
 * starts it with a URL, an auto-install flag and a Serializable callback in the Intent.
 * onHandleIntent reads them and streams the file over HTTP into a cache directory, then either
 * launches the installer or posts a notification that opens it. When the service is destroyed, the
 * callback learns whether the last download succeeded.
 */
package cn.com.obvotor.gamestore.api.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import cn.com.obvotor.gamestore.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends IntentService {

    private NotificationManager notificationManager;

    private Notification.Builder notificationBuilder;

    private String downloadUrl;
    private boolean installAutomatically;
    /**
     * Set by onHandleIntent and read in onDestroy, so it reflects the last intent handled.
     */
    private boolean downloadSuccess;
    private UpdateServiceFinishCallback finishCallback;

    private File apkFile;

    public UpdateService() {
        super("DownloadService");
    }

    /**
     * Returns the directory the apk is downloaded to, or null if none is available.
     */
    private File getDownloadDir(Context context) {
        File appCacheDir = null;

        String externalStorageState = Environment.getExternalStorageState();
        // External cache is tried only when storage is mounted and write permission is held.
        // Otherwise, or if that directory cannot be made, the internal cache dir is used.
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)
                && hasStoragePermission(context)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }

        if (appCacheDir == null) {
            Log.w("DownloadService", "Can't define system cache directory! The app should be re-installed.");
        }

        return appCacheDir;
    }

    /**
     * Auto install apk
     */
    private void installApk() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The package-archive MIME type routes this view intent to the package installer; NEW_TASK
        // is required to start an activity from a service.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void updateProgress(int progress) {
        notificationBuilder.setContentText(getString(R.string.download_progress_content, progress))
                .setProgress(100, progress, false);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationBuilder.setContentIntent(contentIntent);

        // Id 0 is reused, so each update replaces the same notification, and the final one
        // replaces it too.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void readIntent(Intent intent) {
        // With a null intent the fields keep their earlier values. On a first intent the URL stays
        // null, so new URL throws and the catch marks the download failed.
        if (intent == null) {
            Log.e("DownloadService", "intent is null");
            return;
        }
        downloadUrl = intent.getStringExtra("bundle_key_apk_download_url");
        installAutomatically = intent.getBooleanExtra("bundle_key_installed_automaticlly", true);
        finishCallback = (UpdateServiceFinishCallback) intent.getSerializableExtra("bundle_key_finish_callback");
    }

    @Override
    public void onDestroy() {
        // Reports the outcome when the service ends; the callback is null if the extra was
        // missing.
        if (finishCallback != null) {
            finishCallback.onDownloadFinished(downloadSuccess);
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(this);

        String applicationName = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;
        notificationBuilder
                .setContentTitle(applicationName)
                .setSmallIcon(icon);

        readIntent(intent);

        InputStream is = null;
        FileOutputStream os = null;
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.connect();

            // Content length is -1 when the server does not send it, and progress then stays 0
            // throughout.
            long bytetotal = urlConnection.getContentLength();
            is = urlConnection.getInputStream();

            File appCacheDir = getDownloadDir(this);

            // The file name is the URL's last path segment, e.g. .../files/game.apk saves as
            // game.apk; an existing file of that name is overwritten.
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
            apkFile = new File(appCacheDir, fileName);
            os = new FileOutputStream(apkFile);
            byte[] buff = new byte[10 * 1024];
            long count = 0;
            int len = 0, percentProgress = 0;
            while ((len = is.read(buff)) != -1) {
                count += len;
                os.write(buff, 0, len);

                // Integer percent: 300000 of 2000000 bytes gives 15. The notification is updated
                // only when this value changes.
                int progress = bytetotal > 0 ? (int) (count * 100 / bytetotal) : 0;
                if (progress != percentProgress) {
                    percentProgress = progress;
                    updateProgress(percentProgress);
                }
            }

            notificationBuilder.setContentText("下载成功").setProgress(0, 0, false);
            final Intent intents = new Intent("android.intent.action.VIEW");
            // chmod 644 makes the saved file readable by other processes, such as the installer
            // reading it from the app cache.
            String command[] = {"chmod","644",apkFile.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
            // If starting the installer below throws, the catch resets this to false.
            downloadSuccess = true;
            if (installAutomatically) {
                installApk();
            } else {
                intents.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                // Tapping opens the installer for this file, and FLAG_AUTO_CANCEL removes the
                // notification after the tap.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intents,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(contentIntent);

                Notification notification = notificationBuilder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(0, notification);
            }
        } catch (Exception e) {
            // Any failure, whether bad URL, network, file or installer launch, is logged and
            // recorded as unsuccessful.
            Log.e("DownloadService", "download apk file error", e);
            downloadSuccess = false;
        } finally {
            // Each stream is closed separately, so an error closing one still lets the other
            // close.
            if (os != null) {
                try {
                    os.close();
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

    private File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            // Returning null makes getDownloadDir fall back to the internal cache.
            if (!appCacheDir.mkdirs()) {
                Log.w("DownloadService", "Unable to create external cache directory");
                return null;
            }
            try {
                // The .nomedia marker tells media scanners to skip the folder; failing to create
                // it is only logged.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Log.i("DownloadService", "Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    private boolean hasStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
