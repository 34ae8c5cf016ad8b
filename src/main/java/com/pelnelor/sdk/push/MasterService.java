/*
 * Android service that hosts the push connection. onCreate sets up the environment, IO manager,
 * request manager, and the battery and connectivity receivers. onActionReceive dispatches numeric
 * action codes to the PushConnection, ensureClient rebuilds that connection when it is missing or
 * unusable, and onUnbind tears it down once no clients remain. As a Dispatcher it logs jobs it
 * accepts and errors it handles, returning true for both, while allowConnect throttles connection
 * attempts per time window.
 */
package com.pelnelor.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import base.tina.core.log.TinaLog;
import base.tina.scheduler.Scheduler;
import base.tina.flow.Dispatcher;
import base.tina.flow.Job;
import base.tina.external.io.IoClient;
import base.tina.external.io.status.ConnectionState;

import com.pelnelor.sdk.push.core.PushConnection;
import com.pelnelor.sdk.push.request.LogUploadTask;
import com.pelnelor.sdk.push.util.PushUtil;
import com.pelnelor.tina.android.env.Environment;
import com.pelnelor.tina.android.request.RequestManager;
import com.pelnelor.tina.io.ConnectivityReceiver;
import com.pelnelor.tina.io.TinaBaseService;

public class MasterService extends TinaBaseService implements Dispatcher {
    String serverUrl;
    BatteryReceiver batteryReceiver;
    LogUploadTask pushConfig;
    private int pid;
    PushConnection pushClient;
    RequestManager requestManager;

    /**
     * One ConnectivityReceiver per process, created lazily under a class lock and shared by every
     * instance.
     */
    private static BroadcastReceiver sharedReceiver;

    private static BroadcastReceiver getSharedReceiver() {
        if (sharedReceiver == null) {
            synchronized (MasterService.class) {
                if (sharedReceiver == null) {
                    sharedReceiver = new ConnectivityReceiver();
                }
            }
        }
        return sharedReceiver;
    }


    @Override
    public final boolean accepts(Job job, Scheduler scheduler) {
        TinaLog.debug("TGX_MA", "HR:" + job.toString());
        return true;
    }

    /**
     * Throttle state for allowConnect. Once rateLimited is set, this class never resets it.
     */
    boolean rateLimited = false;
    int failCount = 0;
    long windowStart = -1;

    /**
     * The first call after a 15-minute window expires starts a new window and resets the count.
     * Each further call in the window increments failCount, and the fifth call in one window fails
     * and blocks every later call. Example: calls at 0, 1, 2 and 3 minutes succeed, and the call
     * at 4 minutes makes failCount 4 and sets rateLimited. Only a successful call records
     * serverUrl for ensureClient.
     */
    public final boolean allowConnect(String serverUrl) {
        if (rateLimited) {
            return false;
        }

        long now = System.currentTimeMillis();

        if (now > windowStart + 15 * 60 * 1000L) {
            windowStart = now;
            failCount = 0;
        } else if (++failCount > 3) {
            rateLimited = true;
            return false;
        }

        this.serverUrl = serverUrl;
        return true;
    }

    @Override
    public final boolean isAlive() {
        return true;
    }


    @Override
    public final boolean handles(Job job, Scheduler scheduler) {
        TinaLog.error("TGX_MA", "EC:" + job.toString(), job.getError());
        return true;
    }

    /**
     * Identity code is this service's hashCode, assigned in onCreate.
     */
    @Override
    public final int getCode() {
        return pid;
    }

    /**
     * Action codes: 11 ensures a client, 12 logs in, 13 syncs, 23 pulls, 26 sends a message, and
     * 17 resets the sequence to -1; unknown codes are ignored. Every call on pushClient is skipped
     * while it is null. A missing params bundle leaves uid and target at -1 and the message empty.
     */
    @Override
    protected final void onActionReceive(int action, Bundle params) {
        long uid = -1;
        TinaLog.info("pushsdk", "onActionReceive cmd:" + action);
        switch (action) {
            case 12:
                if (null != pushClient) {
                    pushClient.login();
                }

                break;
            case 13:
                if (null != params) {
                    uid = params.getLong("_uid");
                }
                if (null != pushClient) {
                    pushClient.sendSyncRequest(uid);
                }

                break;
            case 23:
                if (null != params) {
                    uid = params.getLong("_uid");
                }
                if (null != pushClient)
                    pushClient.sendPullRequest(uid);
                break;
            case 26:
                long target = -1;
                String sms = "";
                if (null != params) {
                    uid = params.getLong("_uid");
                    target = params.getLong("_target", -1);
                    sms = params.getString("_msg");
                }
                if (null != pushClient)
                    pushClient.sendMessage(uid, target, sms);
                break;
            case 17: {
                if (null != pushClient) {
                    pushClient.setSequence(-1);
                }

                break;

            }

            case 11:
                System.out.println("ACTION_START_WORK");

                ensureClient();
                break;

            default:
                break;
        }
    }

    @Override
    protected final String getDeviceToken() {
        return PushUtil.getAuthority(this.getApplicationContext());
    }

    @Override
    protected final String getClientPermission() {
        return getString(PushSDK_R.string.permission_client());
    }

    @Override
    protected final String getServicePermission() {
        return getString(PushSDK_R.string.permission_service());
    }


    /**
     * 确保客户端对象可用,必要时重新生成实例
     */
    public final void ensureClient() {
        // Keeps the current client only if it is alive and its state is either still UNKNOWN or
        // active; otherwise a new one is built with the current serverUrl.
        boolean latestClient = pushClient != null && pushClient.isAlive() && (ConnectionState.UNKNOWN.equals(pushClient.getState()) || pushClient.isActive());
        if (!latestClient) { // 首次运行或IO异步断开
            pushClient = new PushConnection(serverUrl, new IoClient(ioManager), this);
            System.out.println("new client" + Thread.currentThread());
        }
        // Always true after the block above, so a key change is requested on every call.
        if (null != pushClient) {
            pushClient.requestKeyChange();
        }
    }

    @Override
    public final void onNetworkChanged() {
        System.out.println("onNetworkChange");
        this.ensureClient();
    }

    @Override
    public void onCreate() {
        // Environment is initialised first so that Environment.pushServer is set when serverUrl
        // reads it below.
        Environment.init(this, getString(PushSDK_R.string.sdk_app_domain()), false);
        super.onCreate();
        pid = hashCode();
        ioManager.bind(this);
        ioManager.setContext(this.getApplicationContext());
        serverUrl = Environment.pushServer;
        requestManager = new RequestManager();
        requestManager.start(this);

        batteryReceiver = new BatteryReceiver(this);
        IntentFilter batteryintentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, batteryintentFilter);

        IntentFilter connectFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(getSharedReceiver(), connectFilter);
    }

    @Override
    public void onDestroy() {
        // After unregistering both receivers, the whole process is ended with System.exit(0).
        super.onDestroy();
        requestManager.stop();
        unregisterReceiver(batteryReceiver);
        batteryReceiver = null;
        if (null != sharedReceiver) {
            unregisterReceiver(sharedReceiver);
        }


        System.exit(0);
    }

    /**
     * When the last client unbinds, the connection is disconnected and unlinked, dropped, and the
     * service stops itself. Returning true asks Android to call onRebind for later binds.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (getClientCount() == 0) {
            if (null != pushClient) {
                pushClient.disconnect();
                pushClient.unlink();
            }
            pushClient = null;
            this.stopSelf();
        }
        return true;
    }

}
