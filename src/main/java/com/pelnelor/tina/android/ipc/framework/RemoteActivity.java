/*
 * An activity base that builds its connection on creation and registers with the remote side when
 * asked to. On destruction it tells the service it has no action before disconnecting.
 */
package com.pelnelor.tina.android.ipc.framework;

import android.os.Bundle;
import android.os.RemoteException;

import com.pelnelor.tina.android.screen.ScreenConfig;

public abstract class RemoteActivity extends BaseActivity implements RemoteClient
{

	protected RemoteConnection connection;
	
	public abstract boolean needsRegistration();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		connection = createConnection(this);
		if (connection == null)
		{
			// A null connection fails creation at once, since onDestroy uses it without a check.
			throw new NullPointerException();
		}
		screenConfig = new ScreenConfig();
		screenConfig.init(this);
		if (needsRegistration())	
		{
			connection.register(getRemoteName(), getPackageName());
		}
	}

	@Override
	protected void onDestroy()
	{
		RemoteService service = connection.getService();
		if (service != null)
		{
			try
			{
				service.onNoAction(connection.getClientKey());
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
			// Disconnect runs even when the notification throws, but is skipped when no service is
			// bound.
			connection.disconnect();
		}
		super.onDestroy();
	}

}
