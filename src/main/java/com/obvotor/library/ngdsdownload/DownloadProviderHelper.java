/*
 * Static bridge between DownloadInfo and the provider's download table. insertInfo turns an object
 * into column values, queryInfo reads back the row for a URL, and updateStatus rewrites the status
 * of that row. Every lookup matches on download_url, which the table keeps unique.
 */
package com.obvotor.library.ngdsdownload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.obvotor.library.ngdsdownload.db.DownloadColumns;
import com.obvotor.library.ngdsdownload.db.DownloadProvider;
import com.obvotor.library.ngdsdownload.download.Utils;

public class DownloadProviderHelper implements DownloadColumns {

    /**
     * _id is left out so the provider assigns it, and headers are stored as the string form of
     * Utils.encodeHeaders.
     */
    public static Uri insertInfo(ContentResolver resolver, DownloadInfo info) {

        ContentValues values = new ContentValues();
        values.put("download_id", info.getDownloadId());
        values.put("download_url", info.getUrl());
        values.put("download_content", info.getContent());
        values.put("download_status", info.getStatus());
        values.put("download_file_path", info.getFilePath());
        values.put("download_file_total", info.getTotalSize());
        values.put("download_file_md5", info.getMd5());
        values.put("download_head", Utils.encodeHeaders(info.getHeaders()).toString());
        Uri uri = resolver.insert(DownloadProvider.CONTENT_URI, values);
        return uri;
    }

    /**
     * Returns the first matching row, or null when there is no cursor or no rows. The DownloadInfo
     * copies its values before finally closes the cursor.
     */
    public static DownloadInfo queryInfo(ContentResolver resolver, String url) {
        Cursor cursor = null;
        try {
            cursor = resolver
                    .query(DownloadProvider.CONTENT_URI, null,
                            "download_url=" + DatabaseUtils.sqlEscapeString(url), null, null);
            if (cursor == null) {
                return null;
            }

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return new DownloadInfo(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Writes the URL back unchanged beside the new status; nothing is added when no row matches.
     */
    public static void updateStatus(ContentResolver resolver, String url, int status) {
        ContentValues values = new ContentValues();
        values.put("download_url", url);
        values.put("download_status", status);
        resolver.update(DownloadProvider.CONTENT_URI, values,
                "download_url=" + DatabaseUtils.sqlEscapeString(url), null);
    }

}
