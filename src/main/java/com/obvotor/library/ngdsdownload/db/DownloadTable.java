/*
 * Builds the SQL that creates the download table, which holds one row per download.
 */
package com.obvotor.library.ngdsdownload.db;

import android.database.sqlite.SQLiteDatabase;

public class DownloadTable implements DownloadColumns {

    /**
     * Yields a single statement that starts "CREATE TABLE download ( _id INTEGER PRIMARY KEY,
     * download_content TEXT, ...". Each column entry ends with a comma except download_head, which
     * must stay last.
     */
    public String getCreateSql() {

        StringBuilder sbCreateSql = new StringBuilder();
        sbCreateSql.append("CREATE TABLE ");
        sbCreateSql.append("download");
        sbCreateSql.append(" ( ");

        sbCreateSql.append("_id");
        sbCreateSql.append(" INTEGER PRIMARY KEY, ");

        sbCreateSql.append("download_content");
        sbCreateSql.append(" TEXT, ");

        sbCreateSql.append("download_url");
        // UNIQUE keeps one row per URL, which every lookup by download_url depends on.
        sbCreateSql.append(" TEXT UNIQUE, ");

        sbCreateSql.append("download_id");
        sbCreateSql.append(" INTEGER DEFAULT 0, ");

        sbCreateSql.append("download_status");
        // A row inserted without a status reads as 0, which restoreDownloads requeues.
        sbCreateSql.append(" INTEGER DEFAULT 0, ");

        sbCreateSql.append("download_file_path");
        sbCreateSql.append(" TEXT, ");

        sbCreateSql.append("download_file_total");
        sbCreateSql.append(" INTEGER DEFAULT 0, ");

        sbCreateSql.append("download_file_md5");
        sbCreateSql.append(" TEXT, ");

        sbCreateSql.append("download_head");
        sbCreateSql.append(" TEXT ");

        sbCreateSql.append(" );");

        String mCreateSql = sbCreateSql.toString();
        return mCreateSql;
    }

    /**
     * Does nothing, so an upgrade leaves the existing table as it is.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
