package com.pelnelor.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The target of the SDK's watchdog (PushAPI.startDaemon): starts the push work again when its service is gone.
 */
public final class NetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SdkService.running) {
            PushAPI.startWork(context);
        }
    }
}
