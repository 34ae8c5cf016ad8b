package cn.com.obvotor.gamestore.api.event;

/**
 * A download changed state: 0 running, 1 pending, 2 paused, 3 complete, 4 failed, 5 removed.
 */
public class DownloadEvent {
    public final String url;
    public final int status;

    public DownloadEvent(String url, int status) {
        this.url = url;
        this.status = status;
    }
}
