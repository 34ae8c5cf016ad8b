package cn.com.obvotor.gamestore.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.obvotor.gamestore.app.activity.SystemBarActivity;
import cn.com.obvotor.gamestore.app.tools.event.BusProvider;
import cn.com.obvotor.gamestore.app.tools.event.NetworkIconEvent;

/**
 * On a change of the network, tells the status bars the icon of the network now.
 */
public class NetStatusChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BusProvider.getInstance().post(new NetworkIconEvent(SystemBarActivity.getNetworkIcon(context)));
    }
}
