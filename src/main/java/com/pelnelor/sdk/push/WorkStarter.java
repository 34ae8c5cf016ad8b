/*
 * Connects the framework's BaseWorkStarter to the push SDK: the base class keeps the context,
 * store and action config, and startWork calls PushAPI.startWork.
 */
package com.pelnelor.sdk.push;

import android.content.Context;

import com.pelnelor.tina.android.component.BaseWorkStarter;
import com.pelnelor.tina.android.component.DataStore;
import com.pelnelor.tina.android.ipc.framework.remote.ActionConfig;

public final class WorkStarter extends BaseWorkStarter {

    public WorkStarter(Context context, DataStore store, ActionConfig callbacks) {
        super(context, store, callbacks);
    }

    @Override
    protected final void startWork() {
        PushAPI.startWork(context);
    }

}
