package com.pelnelor.tina.android.ipc.framework.remote;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;

import base.tina.core.log.TinaLog;

import com.pelnelor.tina.android.ipc.framework.FrameworkCore;
import com.pelnelor.tina.android.ipc.framework.RemoteClient;
import com.pelnelor.tina.android.ipc.framework.RemoteConnection;
import com.pelnelor.tina.android.ipc.framework.ServiceHost;
import com.pelnelor.tina.android.ipc.framework.ServiceInfo;
import com.pelnelor.tina.android.ipc.framework.broadcast.ReceiverRegistry;
import com.pelnelor.tina.android.vote.LeaderInfo;
import com.pelnelor.tina.android.vote.PackageRemovedReceiver;
import com.pelnelor.tina.android.vote.VoteHost;

import java.util.ArrayList;

/**
 * Joins a client-side service to the service of the leading app. {@link #start()} asks the apps that carry
 * the SDK for a leader (the vote); once the vote names the leader's package and its service start action,
 * the service that answers that action is bound, its bundles go to the core, the host takes over its
 * records ({@link ServiceHost#syncUserInfo()}), and {@link #sendAction} sends it actions. A removed leader
 * package starts a new vote.
 */
public final class IpcManager implements RemoteClient, LeaderInfo {

	private static IpcManager instance;

	private final Context context;
	private final FrameworkCore core;
	private final ServiceHost host;
	private final ServiceInfo info;
	private final RemoteConnection connection;
	private PackageRemovedReceiver removedReceiver;
	private BroadcastReceiver bundleReceiver;
	private volatile boolean running;
	private String leaderPackage, leaderAction;
	private ComponentName leader;

	private IpcManager(Context context, FrameworkCore core, ServiceHost host, ServiceInfo info) {
		this.context = context;
		this.core = core;
		this.host = host;
		this.info = info;
		this.connection = createConnection(context);
	}

	public static void init(Context context, FrameworkCore core, ServiceHost host, ServiceInfo info) {
		instance = new IpcManager(context, core, host, info);
	}

	public static IpcManager getInstance() {
		return instance;
	}

	/** Asks for the leader. */
	public void start() {
		running = true;
		ReceiverRegistry.initialize(context, connection, this, info);
		if (removedReceiver == null) {
			removedReceiver = new PackageRemovedReceiver(new VoteHost(context, this, info));
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
			filter.addDataScheme("package");
			context.registerReceiver(removedReceiver, filter);
			removedReceiver.setRegistered(true);
		}
		ReceiverRegistry.getInstance().requestLeader();
	}

	public void stop() {
		running = false;
		if (removedReceiver != null) {
			context.unregisterReceiver(removedReceiver);
			removedReceiver = null;
		}
		if (bundleReceiver != null) {
			context.unregisterReceiver(bundleReceiver);
			bundleReceiver = null;
		}
		ReceiverRegistry registry = ReceiverRegistry.getInstance();
		if (registry != null && registry.isRegistered()) {
			registry.terminate();
		}
		connection.disconnect();
		leader = null;
	}

	public boolean isRunning() {
		return running;
	}

	/** @return the leading app's package, or null before the vote */
	public String getLeaderProcess() {
		return leaderPackage;
	}

	/**
	 * Sends an action with its extras to the leader's service; dropped while no leader is known.
	 */
	public boolean sendAction(int action, Bundle extras) {
		if (leader == null) {
			TinaLog.info("tina", "no leader yet, action " + action + " dropped");
			return false;
		}
		Intent intent = new Intent(leaderAction).setComponent(leader);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra("_action", action);
		return context.startService(intent) != null;
	}

	private void connectLeader() {
		ResolveInfo found = context.getPackageManager().resolveService(new Intent(leaderAction).setPackage(leaderPackage), 0);
		if (found == null) {
			TinaLog.error("tina", "no service for " + leaderAction + " in " + leaderPackage);
			return;
		}
		ComponentName service = new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name);
		if (!service.equals(leader)) {
			connection.disconnect();
			leader = service;
			connection.register(getRemoteName(), leaderPackage);
			if (bundleReceiver != null) {
				context.unregisterReceiver(bundleReceiver);
			}
			bundleReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					ArrayList<Parcelable> bundles = intent.getParcelableArrayListExtra("_bundle_list");
					for (Parcelable bundle : bundles) {
						core.onRemoteAction(((Bundle) bundle).getInt("_action"), (Bundle) bundle);
					}
				}
			};
			context.registerReceiver(bundleReceiver, new IntentFilter(service.getClassName() + ".BUNDLES"),
					host.getPermissionService(), null);
		}
		host.syncUserInfo();
	}

	@Override
	public RemoteConnection createConnection(Context context) {
		return new RemoteConnection(context, this);
	}

	@Override
	public String getRemoteName() {
		return context.getPackageName();
	}

	@Override
	public String getRemoteService() {
		return leader.getClassName();
	}

	@Override
	public String getRemoteAction() {
		return leaderAction;
	}

	@Override
	public String getScheme() {
		return info.getScheme();
	}

	@Override
	public void setServiceName(String serviceName) {
		leaderAction = serviceName;
		connectLeader();
	}

	@Override
	public void setProcessName(String processName) {
		leaderPackage = processName;
	}

	@Override
	public String getLeaderPackage() {
		return leaderAction;
	}
}
