package com.pelnelor.tina.android.ipc.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

/**
 * A client's binding to its remote service. The binding's data, scheme://package/name, is the client's key.
 */
public class RemoteConnection implements ServiceConnection
{
	private final Context context;
	private final RemoteClient client;
	private volatile RemoteService service;
	private String clientKey;
	private boolean bound;

	public RemoteConnection(Context context, RemoteClient client)
	{
		this.context = context;
		this.client = client;
	}

	/**
	 * Binds the client's remote service (class {@link RemoteClient#getRemoteService()} in package pkg).
	 */
	public final void register(String name, String pkg)
	{
		clientKey = client.getScheme() + "://" + pkg + "/" + name;
		Intent intent = new Intent(client.getRemoteAction());
		intent.setClassName(pkg, client.getRemoteService());
		intent.setData(Uri.parse(clientKey));
		bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
	}

	/**
	 * @return the bound service, or null while it is not connected
	 */
	public final RemoteService getService()
	{
		return service;
	}

	public final String getClientKey()
	{
		return clientKey;
	}

	public final void disconnect()
	{
		if (bound)
		{
			bound = false;
			context.unbindService(this);
		}
		service = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder)
	{
		service = RemoteService.asInterface(binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		service = null;
	}
}
