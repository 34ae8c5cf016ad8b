/*
 * Holds one download record: source URL, target file path, expected size and MD5, a content
 * string, an integer status and request headers. An instance is filled either from the current row
 * of a database cursor, with headers parsed from a stored string, or from caller values, where the
 * path is joined from a root directory and file name. The is* predicates read the status code, and
 * getProgress compares the file's length on disk with the expected total.
 */
package com.obvotor.library.ngdsdownload;

import android.database.Cursor;

import com.obvotor.library.ngdsdownload.db.DownloadColumns;
import com.obvotor.library.ngdsdownload.download.Utils;

import java.io.File;
import java.util.HashMap;

public class DownloadInfo implements DownloadColumns {

    private long rowId;
    private String url;
    private String filePath;
    /**
     * Expected file size in bytes; a value of zero or less makes getProgress report 0.
     */
    private int totalSize;
    private long downloadId;
    private String md5;
    private String content;
    private int status;
    private HashMap<String,String> headers;

    public DownloadInfo() {

    }

    /**
     * The cursor must already sit on a row; getColumnIndexOrThrow throws IllegalArgumentException
     * when a named column is absent from the result.
     */
    public DownloadInfo(Cursor cursor) {
        if (cursor == null) {
            throw new IllegalArgumentException("cursor is null");
        }
        setRowId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        setUrl(cursor.getString(cursor.getColumnIndexOrThrow("download_url")));
        setDownloadId(cursor.getLong(cursor.getColumnIndexOrThrow("download_id")));
        setContent(cursor.getString(cursor.getColumnIndexOrThrow("download_content")));
        setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("download_status")));
        setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("download_file_path")));
        setTotalSize(cursor.getInt(cursor.getColumnIndexOrThrow("download_file_total")));
        setMd5(cursor.getString(cursor.getColumnIndexOrThrow("download_file_md5")));
        setHeaders(Utils.parseHeaders(cursor.getString(cursor.getColumnIndexOrThrow("download_head"))));
    }

    /**
     * rowId, downloadId and status keep their default 0 here, so a new instance reports isRunning
     * until setStatus is called. The path join is plain concatenation, so "/sd" and "a.apk" give
     * "/sd/a.apk".
     */
    public DownloadInfo(String url, String rootPath, String filename, int filetotal,
                        String filemd5, String content, HashMap<String,String> headers) {
        this.url = url;
        this.filePath = rootPath + "/" + filename;
        this.totalSize = filetotal;
        this.md5 = filemd5;
        this.content = content;
        this.headers = headers;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public long getRowId() {
        return rowId;
    }

    public String getUrl() {
        return this.url;
    }

    public long getDownloadId() {
        return this.downloadId;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Status codes map as 0 running, 1 pending, 2 paused, 3 completed, 4 failed; any other value
     * matches none of these predicates.
     */
    public boolean isCompleted() {
        return this.status == 3;
    }

    public boolean isPending() {
        return this.status == 1;
    }

    public boolean isRunning() {
        return this.status == 0;
    }

    public boolean isProgressPaused() {
        return this.status == 2;
    }

    public boolean isProgressFailed() {
        return this.status == 4;
    }

    /** 已下载到文件的百分比 */
    public int getProgress() {
        // The long byte count is multiplied before dividing, so 512 bytes of a 2048 total gives
        // 51200 / 2048 = 25; the guard avoids dividing by zero, and a missing file has length 0.
        return totalSize <= 0 ? 0 : (int) (new File(filePath).length() * 100 / totalSize);
    }
}
