package com.pelnelor.tina.android.ipc.framework;

import android.content.Context;

/**
 * The client-side service that the IPC manager works for.
 */
public interface ServiceHost {

    /** The leading app is known and bound: take over its shared records and start the work. */
    public void syncUserInfo();

    public FrameworkCore obtainCore(Context context);

    /** Permission a client holds to hear the service's bundles. */
    public String getPermissionClient();

    /** Permission the service holds to send them. */
    public String getPermissionService();
}
