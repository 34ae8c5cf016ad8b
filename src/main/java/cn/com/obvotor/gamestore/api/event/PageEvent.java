package cn.com.obvotor.gamestore.api.event;

public class PageEvent {
    public final int position;

    public PageEvent(int position) {
        this.position = position;
    }
}
