package cn.com.obvotor.gamestore.api.event;

import com.squareup.otto.Bus;

/**
 * The app's one otto bus; events are posted and received on the main thread.
 */
public class EventBus {
    private static final Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }
}
