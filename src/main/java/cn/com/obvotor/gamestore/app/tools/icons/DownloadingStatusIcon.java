/*
 * Integer codes 0 to 5 for the states a download status icon can show, including checked and
 * unchecked.
 */
package cn.com.obvotor.gamestore.app.tools.icons;

public interface DownloadingStatusIcon {

    public static final int DOWNLOADING = 0;

    public static final int PAUSE = 1;

    public static final int RESTART = 2;

    public static final int WAITING = 3;

    public static final int CHECKED = 4;

    public static final int UNCHECED = 5;
}
