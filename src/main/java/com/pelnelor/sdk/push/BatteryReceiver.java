/*
 * Reacts to battery-change broadcasts for a MasterService and shares that service's pushClient,
 * pushConfig and requestManager. When the device charges from AC or USB with a network, and log
 * upload is enabled, a LogUploadTask is scheduled if the last upload was over six hours ago. When
 * charging stops, that task is cancelled. Nothing happens while the service has no pushClient.
 */
package com.pelnelor.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.pelnelor.sdk.push.storage.SdkInfoStore;
import com.pelnelor.sdk.push.request.LogUploadTask;
import com.pelnelor.sdk.push.util.NetworkUtil;

final class BatteryReceiver extends BroadcastReceiver {
    /**
     * The owning service; this receiver reads its fields and writes its pushConfig.
     */
    final MasterService service;

    /**
     * Settings store fetched lazily and kept across broadcasts. It comes from the client, or is
     * built new when the client returns null.
     */
    private SdkInfoStore cachedTask;

    BatteryReceiver(MasterService pushThread) {
        this.service = pushThread;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (service.pushClient != null) {
            String action = intent.getAction();
            if (action.equals(android.content.Intent.ACTION_BATTERY_CHANGED)) {
                // A missing extra reads as -1, which matches no charging status or plug type, so
                // that broadcast does nothing.
                int status = intent.getIntExtra("status", -1);
                int plugged = intent.getIntExtra("plugged", -1);
                System.out.println("status=" + status + "  changePlug"
                        + plugged);
                if ((status == BatteryManager.BATTERY_STATUS_CHARGING)
                        && (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB)) {
                    String str = plugged == BatteryManager.BATTERY_PLUGGED_AC ? "直流电"
                            : "USB";
                    System.out.println("开始充电了" + str);
                    if (NetworkUtil.isNetworkAvailable(service)) {
                        if (service.pushClient.isLogUploadEnabled()) {
                            if (cachedTask == null) {
                                cachedTask = service.pushClient.getSdkInfoStore();
                            }
                            if (cachedTask == null) {
                                cachedTask = new SdkInfoStore(service);
                            }
                            long lastUploadTime = cachedTask.getLogUploadTime();
                            // 21600000 ms is six hours, and -1 marks that no upload was recorded,
                            // which skips scheduling. Example: a last upload seven hours ago gives
                            // 25200000 > 21600000, so the task is scheduled.
                            if (lastUploadTime != -1 && System.currentTimeMillis() - lastUploadTime > 21600000L) {
                                if (service.pushConfig == null) {
                                    service.pushConfig = new LogUploadTask(service,
                                            service.getString(PushSDK_R.string.sdk_app_domain()));
                                }

                                // A task still marked executable is recycled first. It is then
                                // scheduled with a 3600000 ms delay, one hour.
                                if (service.pushConfig.isExecutable()) {
                                    service.pushConfig.recycle();
                                }

                                service.requestManager.schedule(service.pushConfig, 3600000L,
                                        -5);
                            }
                        }
                    }
                } else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                    System.out.println("停止充电了");
                    // Cancels only a task that an earlier charging event created; if there is
                    // none, there is nothing to stop.
                    if (service.pushConfig != null) {
                        service.pushConfig.cancel();
                    }
                }
            }
        }
    }
}
