/*
 * Names the nine columns of the download table, the same names DownloadTable creates and
 * DownloadInfo reads.
 */
package com.obvotor.library.ngdsdownload.db;

public interface DownloadColumns {

    public static final String[] COLUMNS = new String[]{
            "_id",
            "download_url",
            "download_id",
            "download_content",
            "download_status",
            "download_file_path",
            "download_file_total",
            "download_file_md5",
            "download_head"
    };
}
