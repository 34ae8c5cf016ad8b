package com.pelnelor.tina.android.ipc.framework.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the boot command that follows a vote and tells the registry's host which app leads now:
 * its package as the process name, its start action as the service name.
 */
final class RegistryReceiver extends BroadcastReceiver
{
	private final ReceiverRegistry registry;

	RegistryReceiver(ReceiverRegistry registry)
	{
		this.registry = registry;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String appName = intent.getStringExtra("_app_name");
		if (appName != null && registry.host != null)
		{
			registry.host.setProcessName(appName);
			registry.host.setServiceName(intent.getStringExtra("TGX_BOOT_ACTION"));
		}
	}
}
