/*
 * A process-wide registry that listens for the restart broadcast configured by ActionConfig. It
 * runs leader votes by broadcasting a request and catching the reply in a temporary
 * BootVoteReceiver. getInstance returns null until initialize has run, and terminate removes the
 * listener and disconnects.
 */
package com.pelnelor.tina.android.ipc.framework.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.pelnelor.tina.android.ipc.framework.RemoteClient;
import com.pelnelor.tina.android.ipc.framework.RemoteConnection;
import com.pelnelor.tina.android.ipc.framework.remote.ActionConfig;
import com.pelnelor.tina.android.vote.BootVoteReceiver;

public final class ReceiverRegistry implements com.pelnelor.tina.android.vote.VoteCallback
{
	static ReceiverRegistry instance;
	
	protected RemoteConnection connection;
	protected RemoteClient host;

	private final Context context;
	private final RegistryReceiver receiver;

	String actionKey;
	private volatile boolean registered = false;
	
	private final ActionConfig config;


	private ReceiverRegistry(Context context,ActionConfig config)
	{
		this.context = context;
		this.receiver = new RegistryReceiver(this);
		this.config = config;
	}

	/**
	 * Context and config come only from the first call; every call replaces connection and host,
	 * and registers the listener again if terminate cleared it.
	 */
	public static final void initialize(Context context, RemoteConnection connection, RemoteClient host,ActionConfig config)
	{
		if (instance == null)
		{
			instance = new ReceiverRegistry(context,config);
		}
		if (!instance.registered)
		{
			instance.register();
		}
		instance.connection = connection;
		instance.host = host;
	}

	private void register()
	{
		IntentFilter filter = new IntentFilter(config.getRestartAction());
		// A null port lets any port on the app domain match.
		filter.addDataAuthority(config.getAppDomain(), null);
		filter.addDataScheme(config.getScheme());
		context.registerReceiver(receiver, filter, config.getVotePermission(), null);
		registered = true;
	}

	public final static ReceiverRegistry getInstance()
	{
		return instance;
	}
	
	
	@Override
	public final void onVoteDone(BootVoteReceiver bootReceiver)
	{
		if (bootReceiver != null)
		{
			context.unregisterReceiver(bootReceiver);
		}
	}

	
	public final boolean isRegistered()
	{
		return registered;
	}
	
	public final void requestLeader()
	{
		BootVoteReceiver leaderReceiver = new BootVoteReceiver(context,config, this);
		// Appending the receiver's hash code gives each request its own reply action, so
		// concurrent requests do not share one.
		String actionName = BootVoteReceiver.class.getName() + leaderReceiver.hashCode();

		IntentFilter filter = new IntentFilter(actionName);
		context.registerReceiver(leaderReceiver, filter);

		// The vote broadcast carries action code 3 and the reply action name; onVoteDone later
		// unregisters the temporary receiver.
		Intent intent = new Intent(config.getVoteAction());
		intent.putExtra("_action", 3);
		intent.putExtra("_vote_leader_action", actionName);
		intent.setData(Uri.parse(config.getSchemeUri()));
		context.sendBroadcast(intent, config.getVotePermission());
	}
	
	public final void terminate()
	{
		System.out.println("beforeTerminate");
		context.unregisterReceiver(receiver);
		connection.disconnect();
		// Clearing the flag lets a later initialize register again.
		registered = false;
	}
	
}
