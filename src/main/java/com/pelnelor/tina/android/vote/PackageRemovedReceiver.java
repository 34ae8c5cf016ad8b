package com.pelnelor.tina.android.vote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks for a new leader when a removed package is the owner of the current leader.
 */
public final class PackageRemovedReceiver extends BroadcastReceiver {
    final VoteHost host;
    private boolean registered = false;

    public PackageRemovedReceiver(VoteHost host) {
        this.host = host;
    }

    public final void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public final boolean isRegistered() {
        return registered;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String packageName = intent.getDataString().replace("package:", "");
            if (host.leaderInfo.getLeaderPackage() != null
                    && !host.getPackageName().equals(packageName)
                    && (host.leaderInfo.getLeaderPackage().startsWith(packageName + "."))) {
                Intent intent1 = new Intent(host.ipcClient.getVoteAction());
                intent1.putExtra("_action", 5);
                intent1.setData(Uri.parse(host.ipcClient.getSchemeUri()));
                intent1.putExtra("_app_name", host.getPackageName());
                host.sendOrderedBroadcast(intent1, host.ipcClient.getVoteReceiverPermission());
            }
        }
    }
}
