package com.pelnelor.tina.android.vote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pelnelor.tina.android.ipc.framework.remote.ActionConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects vote replies from other apps; the first one starts a VoteHandler
 * that waits for the rest before choosing one.
 */
public class BootVoteReceiver extends BroadcastReceiver {
    Context context;
    private ActionConfig ipcClient;
    private VoteCallback voteCallback;

    private volatile boolean voting = false;

    private Handler handler;
    List pendingApps;

    public BootVoteReceiver(Context context, ActionConfig ipcClient, VoteCallback callback) {
        this.context = context;
        this.ipcClient = ipcClient;
        this.voteCallback = callback;
    }

    final void sendBootBroadcast(PendingApp dude, String lastRunningAppName) {
        Intent intent = new Intent(this.ipcClient.getVoteAction());
        intent.putExtra("_action", 4);
        intent.putExtra("_app_name", dude.appName);
        intent.putExtra("_last_runing_app_name", lastRunningAppName);
        intent.putExtra("_boot_action", dude.bootAction);
        intent.setData(Uri.parse(this.ipcClient.getSchemeUri()));
        this.context.sendBroadcast(intent, this.ipcClient.getVoteReceiverPermission());
        if (this.handler != null) {
            this.handler.removeMessages(100);
        }

        voting = false;
        pendingApps.clear();
        voteCallback.onVoteDone(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (pendingApps == null) {
            pendingApps = new ArrayList();
        }

        String appName = intent.getStringExtra("_app_name");
        String bootAction = intent.getStringExtra("_boot_action");
        long lastRunningTime = intent.getLongExtra("_last_runing_time", 0L);
        int sdkVersion = intent.getIntExtra("_sdk_version", -1);
        PendingApp pendingApp = new PendingApp(this, appName, bootAction, lastRunningTime, sdkVersion);
        pendingApps.add(pendingApp);

        // start vote handler.
        if (!voting) {
            voting = true;

            if (handler == null) {
                handler = new VoteHandler(this, Looper.myLooper());
            }
            handler.sendEmptyMessageDelayed(100, 1000L);
        }

    }


}
