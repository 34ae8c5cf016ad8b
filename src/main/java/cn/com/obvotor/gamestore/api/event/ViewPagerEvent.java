package cn.com.obvotor.gamestore.api.event;

public class ViewPagerEvent {
    public final int position;
    public final String title;

    public ViewPagerEvent(int position, String title) {
        this.position = position;
        this.title = title;
    }
}
