package com.pelnelor.tina.android.ipc.framework;

import com.pelnelor.tina.android.ipc.framework.remote.ActionConfig;

/**
 * The shared actions of a client-side service, with its token and device id.
 */
public interface ServiceInfo extends ActionConfig {

    public String getToken();

    public void setToken(String token);

    /** (Context has its own getDeviceId since API 34.) */
    public String getClientDeviceId();

    public void setDeviceId(String deviceId);
}
