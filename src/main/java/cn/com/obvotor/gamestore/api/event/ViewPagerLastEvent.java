package cn.com.obvotor.gamestore.api.event;

/**
 * The pager was pulled past its edge page.
 */
public class ViewPagerLastEvent {
    public final int position;

    public ViewPagerLastEvent(int position) {
        this.position = position;
    }
}
