package com.pelnelor.tina.android.component;

import android.app.Service;

import com.pelnelor.tina.android.ipc.framework.ServiceHost;
import com.pelnelor.tina.android.ipc.framework.remote.ActionConfig;

/**
 * A client-side service of the framework: it hosts the client's core and knows the shared actions.
 */
public abstract class BaseService extends Service {

    protected ServiceHost serviceHost;
    protected ActionConfig actionConfig;

    public final void attachCallbacks(ServiceHost host, ActionConfig config) {
        serviceHost = host;
        actionConfig = config;
    }
}
