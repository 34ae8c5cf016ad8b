package cn.com.obvotor.gamestore.app.tools.event;

import cn.com.obvotor.gamestore.api.event.EventBus;

import com.squareup.otto.Bus;

/**
 * The bus of the older screens: the app's one bus (api.event.EventBus), so that their events
 * and the newer screens' reach each other.
 */
public class BusProvider {

    public static Bus getInstance() {
        return EventBus.getBus();
    }
}
