/*
 * Front end that apps call to manage downloads. It records each download as a row in the
 * provider's download table, keyed by URL, and changes that row's status to pause, resume or
 * delete it. It asks the Downloader singleton for live progress, size and speed. Rows are written
 * through DownloadProviderHelper and read back as DownloadInfo objects. A typical run is
 * addDownload to store a row with status 1, then startDownloadService, then restoreDownloads to
 * hand rows with status 0 or 1 to the Downloader. Pausing and resuming only change the stored
 * status, while deleting also removes the file and the Downloader task.
 */
package com.obvotor.library.ngdsdownload;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.obvotor.library.ngdsdownload.db.DownloadColumns;
import com.obvotor.library.ngdsdownload.db.DownloadProvider;
import com.obvotor.library.ngdsdownload.download.Downloader;
import com.obvotor.library.ngdsdownload.download.Utils;
import com.obvotor.library.ngdsdownload.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadHelper implements DownloadColumns {

    private Context context;

    private DownloadManager downloadManager;

    /**
     * Shared instance, made by the first getInstance call and kept for the life of the process.
     */
    private static DownloadHelper instance = null;

    private DownloadHelper(Context context) {
        this.context = context;
        downloadManager = (DownloadManager) this.context
                .getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Later calls return the first instance and ignore the context passed in.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context);
        }
        return instance;
    }

    /**
     * Returns the provider's cursor unmoved, so callers must move it and close it. A row whose
     * status is outside 0 to 4 appears in neither result.
     */
    public Cursor queryDownloads(boolean isQueryFinish) {
        Cursor c;
        // status 3 marks a finished download, 0, 1, 2 and 4 unfinished ones
        if (isQueryFinish) {
            c = context.getContentResolver().query(DownloadProvider.CONTENT_URI,
                    null, "download_status=3", null, null);
        } else {
            c = context.getContentResolver().query(DownloadProvider.CONTENT_URI,
                    null, "download_status=0 OR download_status=1 OR download_status=4 OR download_status=2",
                    null, null);
        }

        return c;
    }

    /**
     * Builds a DownloadInfo whose path is rootPath joined to fileName, marks it status 1, creates
     * rootPath if it is absent, then inserts the row.
     */
    private Uri insertDownload(
            String url,
            String rootPath,
            String fileName,
            int fileTotalSize,
            String fileMd5,
            String contentType,
            boolean allowOverMetered,
            String contentDisposition,
            String mimeType,
            HashMap<String, String> headers) {
        DownloadInfo downloadInfo = new DownloadInfo(url,
                rootPath,
                fileName,
                fileTotalSize,
                fileMd5,
                contentType,
                headers);
        // Status 1 is one of the two values restoreDownloads hands to the Downloader, so a new row
        // is queued when downloads are restored.
        downloadInfo.setStatus(1);
        File cacheFolder = new File(rootPath);
        if (!cacheFolder.exists()) {
            // mkdir creates only the last directory of rootPath, so its parent must already exist.
            cacheFolder.mkdir();
        }
        Uri uri = DownloadProviderHelper.insertInfo(context.getContentResolver(), downloadInfo);
        return uri;
    }

    public Uri addDownload(String url,
                           String rootPath,
                           String fileName,
                           int fileTotalSize,
                           String fileMd5,
                           String contentType,
                           HashMap<String, String> headers) {
        // contentType ends up in the download_content column.
        return insertDownload(url,
                rootPath,
                fileName,
                fileTotalSize,
                fileMd5,
                contentType,
                false,
                null,
                null,
                headers);
    }

    /**
     * Only rewrites the stored status to 2 for the row with this URL; no Downloader call is made
     * here.
     */
    public void pauseDownload(String url) {
        DownloadProviderHelper.updateStatus(context.getContentResolver(),
                url,
                2);
    }

    /**
     * Sets status 2 on every unfinished row that is not already 2 or 4, writing each row through
     * insertInfo. Statuses [1, 2, 4] give one write and a result of true, while [2, 4] give no
     * writes and false.
     */
    public boolean pauseAll() {
        List<DownloadInfo> downloadInfoList = getDownloadList(false);
        boolean isNeedUpdate = false;
        for (DownloadInfo downloadInfo : downloadInfoList) {
            if (downloadInfo.getStatus() != 2
                    && downloadInfo.getStatus() != 4) {
                isNeedUpdate = true;
                downloadInfo.setStatus(2);
                DownloadProviderHelper.insertInfo(context.getContentResolver(), downloadInfo);
            }
        }
        return isNeedUpdate;
    }

    public Cursor queryAll() {
        return context.getContentResolver().query(DownloadProvider.CONTENT_URI, null, null, null, null);
    }

    /**
     * Copies each row into a DownloadInfo before closing the cursor, so the list stays usable
     * afterwards; no rows gives an empty list.
     */
    public List<DownloadInfo> getDownloadList(boolean isQueryFinish) {
        Cursor cursor = queryDownloads(isQueryFinish);
        List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DownloadInfo info = new DownloadInfo(cursor);
            downloadInfos.add(info);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }

        return downloadInfos;
    }

    /**
     * Sets status 1, which restoreDownloads treats as queued.
     */
    public void resumeDownload(String url) {
        DownloadProviderHelper.updateStatus(context.getContentResolver(),
                url,
                1);
    }

    /**
     * Reads rows of every status; the keys are URLs, which the table keeps unique, so each row
     * gets its own entry.
     */
    public HashMap<String, DownloadInfo> getDownloadMap() {
        Cursor c = queryAll();
        c.moveToFirst();
        HashMap<String, DownloadInfo> map = new HashMap<String, DownloadInfo>();
        while (!c.isAfterLast()) {
            DownloadInfo downloadInfo = new DownloadInfo(c);
            map.put(downloadInfo.getUrl(), downloadInfo);
            c.moveToNext();
        }
        if (c != null) {
            c.close();
        }
        return map;

    }

    /**
     * Looks the row up first so its file path is known; when the row exists, deletes the file,
     * then the row, then the Downloader task. The REMOVE broadcast with the URL is sent even when
     * no row matched.
     */
    public void deleteDownload(String url) {
        DownloadInfo downloadInfo = DownloadProviderHelper
                .queryInfo(context.getContentResolver(), url);
        if (downloadInfo != null) {
            File file = new File(downloadInfo.getFilePath());
            Utils.deleteFile(file);
            // sqlEscapeString quotes the URL so characters such as a single quote match literally.
            context.getContentResolver()
                    .delete(DownloadProvider.CONTENT_URI, "download_url=" + DatabaseUtils.sqlEscapeString(url), null);
            Downloader.getInstance().removeTask(url);
        }
        Intent intent = new Intent();
        intent.setAction("com.obvotor.lib.download.action.download.REMOVE");
        intent.putExtra("com.obvotor.lib.download.url", url);
        context.sendBroadcast(intent);

    }

    public void startDownloadService(boolean isAutoDownload) {
        Intent intent = new Intent(context, DownloadService.class);
        // The flag reaches DownloadService as the extra.is.auto extra.
        intent.putExtra("extra.is.auto", isAutoDownload);
        context.startService(intent);
    }

    public int getDownloadStatus(String url) {
        return Downloader.getInstance().getStatus(url);
    }

    /**
     * Only rows with status 0 or 1 are handed to the Downloader, and rows with 2 or 4 stay
     * untouched. Any exception is printed and ends the loop, and the cursor is closed in every
     * case.
     */
    public void restoreDownloads() {
        Cursor cursor = null;
        try {
            cursor = DownloadHelper.getInstance(context)
                    .queryDownloads(false);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    DownloadInfo downloadInfo = new DownloadInfo(cursor);
                    if (downloadInfo.getStatus() == 1
                            || downloadInfo.getStatus() == 0){
                        Downloader.getInstance().addTask(downloadInfo.getUrl(),
                                downloadInfo.getFilePath(),
                                downloadInfo.getTotalSize(),
                                downloadInfo.getMd5(), downloadInfo.getHeaders());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Live values come from the Downloader, not from the stored row.
     */
    public int getProgress(String url){
        return Downloader.getInstance().getProgress(url);
    }

    public long getDownloadSize(String url){
        return Downloader.getInstance().getDownloadedSize(url);
    }

    /** 下载速度，字节/秒 */
    public long getSpeed(String url){
        return Downloader.getInstance().getSpeed(url);
    }

    /** 按当前速度还需的秒数，不知道时为 0 */
    public long getNeedTime(String url){
        DownloadInfo downloadInfo = getDownloadInfo(url);
        long speed = getSpeed(url);
        if (downloadInfo == null || speed <= 0) {
            return 0;
        }
        // Remaining bytes are the stored total minus the Downloader's count, floored at 0, then
        // divided with truncation. A total of 10,000,000, a downloaded count of 4,000,000 and a
        // speed of 200,000 give 30.
        return Math.max(0, downloadInfo.getTotalSize() - getDownloadSize(url)) / speed;
    }
    public String getFilePath(String url){
        DownloadInfo downloadInfo =  DownloadProviderHelper
                .queryInfo(context.getContentResolver(), url);

        // Null when no row has this URL.
        return downloadInfo!=null?downloadInfo.getFilePath():null;
    }

    public DownloadInfo getDownloadInfo(String url){
        return DownloadProviderHelper
                .queryInfo(context.getContentResolver(), url);
    }

}
