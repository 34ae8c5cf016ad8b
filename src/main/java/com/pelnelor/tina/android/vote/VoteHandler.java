package com.pelnelor.tina.android.vote;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Collections;
import java.util.Iterator;

final class VoteHandler extends Handler {
    final BootVoteReceiver owner;

    VoteHandler(BootVoteReceiver voteReceiver, Looper looper) {
        super(looper);
        this.owner = voteReceiver;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 100) {
            if (owner.pendingApps != null && !owner.pendingApps.isEmpty()) {
                Collections.sort(owner.pendingApps);
                Collections.sort(owner.pendingApps, new PendingAppComparator(owner));
                PendingApp dude = (PendingApp) owner.pendingApps.get(0);

                if (dude.lastRunTime > 0L && System.currentTimeMillis() - dude.lastRunTime >= 24 * 3600 * 1000L) {
                    int index = 0;

                    for (Iterator iterator = owner.pendingApps.iterator(); iterator.hasNext(); ) {
                        PendingApp pendingApp = (PendingApp) iterator.next();
                        if (pendingApp.sdkVersion == dude.sdkVersion) {
                            if (pendingApp.lastRunTime > 0L && System.currentTimeMillis() - pendingApp.lastRunTime >= 24 * 3600 * 1000L) {
                                index++;
                                continue;
                            }
                            owner.sendBootBroadcast(pendingApp, pendingApp.appName);
                            return;
                        }
                    }

                    PendingApp theDude = (PendingApp) owner.pendingApps.get(index - 1);
                    owner.sendBootBroadcast(theDude, theDude.appName);
                    return;
                } else {
                    owner.sendBootBroadcast(dude, dude.appName);
                    return;
                }
            }
        }


    }
}
