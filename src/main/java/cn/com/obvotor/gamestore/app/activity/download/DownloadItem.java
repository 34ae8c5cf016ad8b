/*
 * Holds one download menu entry; type picks the detail pane, title is its display text.
 */
package cn.com.obvotor.gamestore.app.activity.download;

public class DownloadItem {
    public String title;
    public int icon;
    public int type;
    public boolean isDownloading = true;

    @Override
    public String toString() {
        return title;
    }
}
