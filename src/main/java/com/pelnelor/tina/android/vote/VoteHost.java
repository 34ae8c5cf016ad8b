package com.pelnelor.tina.android.vote;

import android.content.Context;
import android.content.ContextWrapper;

import com.pelnelor.tina.android.ipc.framework.remote.ActionConfig;

/**
 * The context a {@link PackageRemovedReceiver} works for: it knows the leader and the shared actions.
 */
public class VoteHost extends ContextWrapper {
    final LeaderInfo leaderInfo;
    final ActionConfig ipcClient;

    public VoteHost(Context base, LeaderInfo leaderInfo, ActionConfig ipcClient) {
        super(base);
        this.leaderInfo = leaderInfo;
        this.ipcClient = ipcClient;
    }
}
