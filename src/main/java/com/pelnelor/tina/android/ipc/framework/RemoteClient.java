/*
 * Contract for a remote client: a connection factory, getters for the name, service, action and
 * scheme, and setters for the service and process names.
 */
package com.pelnelor.tina.android.ipc.framework;

import android.content.Context;

public interface RemoteClient
{
	public RemoteConnection createConnection(Context context);
	public String getRemoteName();
	public String getRemoteService();
	public String getRemoteAction();
	public String getScheme();
	public void setServiceName(String serviceName);
	public void setProcessName(String processName);
}
