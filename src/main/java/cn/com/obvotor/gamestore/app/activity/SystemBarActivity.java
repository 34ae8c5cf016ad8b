/*
 * Keeps an on-screen status bar with network, battery and clock indicators current. Calling
 * setContentView(int) runs initStatus. That sets the network icon, starts a one-second clock
 * timer, and registers a battery receiver and a connectivity receiver. The network icon is also
 * changed by NetworkIconEvent posts on the Otto bus, whose handler is registered in onCreate.
 * onDestroy cancels the timer, unregisters both receivers and leaves the bus. setContentView must
 * therefore have run before destruction, because Android throws when unregistering a receiver that
 * was never registered.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.receiver.NetStatusChangedReceiver;
import cn.com.obvotor.gamestore.app.tools.event.BusProvider;
import cn.com.obvotor.gamestore.app.tools.event.NetworkIconEvent;
import cn.com.obvotor.gamestore.app.tools.icons.BatteryIcon;
import cn.com.obvotor.gamestore.app.tools.icons.NetworkIcon;

import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * 处理屏幕上状态栏的显示
 */
public class SystemBarActivity extends FullScreenActivity implements BatteryIcon,NetworkIcon{

    /**
     * The fields are bound by the generated injector, which requires all four ids in the layout.
     */
    @InjectView(R.id.status_network) ImageView networkIcon;
    @InjectView(R.id.status_device) ImageView deviceIcon;
    @InjectView(R.id.status_battery) ImageView batteryIcon;
    @InjectView(R.id.status_time) TextView timeText;

    Timer mTimer;

    private final Object networkEventHandler = new Object() {
        @Subscribe public void onNetworkIconEvent(NetworkIconEvent event) {
            networkIcon.setImageLevel(event.icon);
        }
    };

    /**
     * 监听电池的状态，及时更新电池图标
     */
    BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to -1 when absent. Level -1 over scale -1 then gives 100
            // percent, which maps to icon 5.
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            intent.getIntExtra("temperature", -1);
            intent.getIntExtra("voltage", -1);
            // Worked example: level 45, scale 100 gives 45.0, which falls in the 40 to 60 band and
            // yields icon 2. Anything under 20 percent leaves icon at 0.
            float precent = (float) level / scale * 100;
            int icon = 0;
            if (precent >= 95) {
                icon = 5;
            } else if (precent >= 80) {
                icon = 4;
            } else if (precent >= 60) {
                icon = 3;
            } else if (precent >= 40) {
                icon = 2;
            } else if (precent >= 20) {
                icon = 1;
            }
            batteryIcon.setImageLevel(icon);
        }
    };

    /**
     * 监听网络发生变化,及时更新网络图标
     */
    BroadcastReceiver netStatusChangedReceiver = new NetStatusChangedReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNetworkIcon(context);
            super.onReceive(context, intent);
        }
    };

    /**
     * 从 Context 对象中获得当前网络状态
     * @param context
     * @return 当前网络状态对应的图标等级
     */
    public static int getNetworkIcon(Context context) {
        // Level 0 means no connected network, 3 means Wi-Fi, 1 means EDGE or GPRS, and 2 means any
        // other connected type.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int result = 0;
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                result = 3;
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int type = tm.getNetworkType();
                if (type == TelephonyManager.NETWORK_TYPE_EDGE || type == TelephonyManager.NETWORK_TYPE_GPRS) {
                    result = 1;
                } else {
                    result = 2;
                }
            }
        }

        return result;
    }

    /**
     * 刷新当前网络状态图标
     * @param context
     */
    void refreshNetworkIcon(Context context) {
        // The level selects the matching drawable from the level-list the ImageView shows.
        // networkIcon must already be bound when this runs.
        networkIcon.setImageLevel(getNetworkIcon(context));
    }

    @Override
    public void setContentView(int layoutResID) {
        // initStatus writes to networkIcon and timeText, so it runs after the layout is set. It
        // runs again on every call to this overload.
        super.setContentView(layoutResID);
        initStatus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 监听网络状态图标变化
        BusProvider.getInstance().register(networkEventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        // Both receivers were registered in initStatus. This field now holds the instance created
        // there, not the one from its initializer.
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(netStatusChangedReceiver);
        BusProvider.getInstance().unregister(networkEventHandler);
    }

    void initStatus() {
        refreshNetworkIcon(this);


        // 刷新系统时间
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Timer runs its tasks on a background thread, so the text change is posted
                // through handler rather than made on that thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // "hh:mm a" gives twelve-hour time with an AM or PM marker, for example
                        // 03:07 PM.
                        timeText.setText(new DateTime().toString("hh:mm a"));
                    }
                });
            }
        }, 0, 1000);

        // 电池电量改变广播接收器
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering. It does not have to wait for the next change.
        registerReceiver(batteryReceiver, filter);

        // 网络状态改变广播接收器
        netStatusChangedReceiver = new NetStatusChangedReceiver();
        registerReceiver(netStatusChangedReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    void cancelTimer() {
        // The timer is cancelled but the reference is kept. A cancelled Timer cannot be
        // rescheduled, so initStatus always creates a new one.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

}
