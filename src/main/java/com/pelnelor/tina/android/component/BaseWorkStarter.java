package com.pelnelor.tina.android.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelnelor.tina.android.ipc.framework.broadcast.ReceiverRegistry;
import com.pelnelor.tina.android.ipc.framework.remote.ActionConfig;

public abstract class BaseWorkStarter {
    String tag = "vote-PA";
    protected Context context;
    private DataStore listener;
    private ActionConfig ipcClient;

    public BaseWorkStarter(Context context, DataStore listener, ActionConfig ipcClient) {
        this.context = context;
        this.listener = listener;
        this.ipcClient = ipcClient;
    }


    /**
     * Handles a vote command received through IPC.
     *
     * @param action command code
     * @param bundle command extras
     */
    public final void dispatchCommand(int action, Bundle bundle) {
        switch (action) {
            case 4:
                String appName = bundle.getString("_app_name");
                String bootAction = bundle.getString("_boot_action");
                long curTime = System.currentTimeMillis();
                if (context.getPackageName().equals(appName)
                        && (curTime - listener.getLastStartTime()) >= 86400 * 1000L) {
                    listener.updateLastStartTime(curTime);
                }
                Intent intent = new Intent(ipcClient.getRestartAction());
                intent.setData(Uri.parse(ipcClient.getScheme() + "://" + ipcClient.getAppDomain()));
                intent.putExtra("TGX_BOOT_ACTION", bootAction);
                intent.putExtra("_app_name", appName);
                context.sendBroadcast(intent, ipcClient.getVotePermission());
                break;
            case 5:
                String appName1 = bundle.getString("_app_name");
                ReceiverRegistry registry = ReceiverRegistry.getInstance();
                if (registry != null) {
                    registry.requestLeader();
                } else {
                    startWork();
                }
                break;
            case 3:
                String leaderAction = bundle.getString("_vote_leader_action");
                long lastVoteTime = listener.getLastStartTime();
                Intent intent1 = new Intent(leaderAction);
                intent1.putExtra("_app_name", context.getPackageName());
                intent1.putExtra("_boot_action", ipcClient.getProtectServiceAction());
                intent1.putExtra("_last_runing_time", lastVoteTime);
                intent1.putExtra("_sdk_version", 8);
                context.sendBroadcast(intent1, ipcClient.getVoteReceiverPermission());
                break;
            default:
                break;
        }
    }

    /**
     * Called when no receiver registry instance is available: starts this app's work.
     */
    protected abstract void startWork();

}
