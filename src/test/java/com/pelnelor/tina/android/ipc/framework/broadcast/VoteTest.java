package com.pelnelor.tina.android.ipc.framework.broadcast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.pelnelor.tina.android.component.BaseWorkStarter;
import com.pelnelor.tina.android.ipc.framework.RemoteClient;
import com.pelnelor.tina.android.ipc.framework.RemoteConnection;
import com.pelnelor.tina.android.ipc.framework.remote.ActionConfig;
import com.pelnelor.tina.android.ipc.framework.remote.IpcBroadcastReceiver;
import com.pelnelor.tina.android.storage.LaunchTimeStore;
import com.pelnelor.tina.android.vote.BootVoteReceiver;
import com.pelnelor.tina.android.vote.PackageRemovedReceiver;
import com.pelnelor.tina.android.vote.VoteHost;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push-leader vote between apps, with this app as every app (Robolectric broadcasts). */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

	static final long HOUR = 3600 * 1000L;

	final Application app = RuntimeEnvironment.getApplication();
	final String pkg = app.getPackageName();
	long lastStart;
	int started;
	String leaderProcess, leaderService;

	@Before public void newProcess() {
		ReceiverRegistry.instance = null; // the push tests leave the app's registry behind
	}

	final ActionConfig config = new ActionConfig() {
		public String getConsultAction() { return "t.CONSULT"; }
		public String getAppDomain() { return "vote.example"; }
		public String getVotePermission() { return "t.permission.VOTE"; }
		public String getScheme() { return "tgx"; }
		public String getVoteAction() { return "t.VOTE"; }
		public String getSchemeUri() { return "tgx://vote.example"; }
		public String getVoteReceiverPermission() { return "t.permission.VOTE"; }
		public String getRestartAction() { return "t.RESTART"; }
		public String getProtectServiceAction() { return pkg + ".PROTECT"; }
		public String getSynAction() { return "t.SYN"; }
	};

	/** The SDK's manifest receiver, as the push SDK's receiver subclasses it. */
	final IpcBroadcastReceiver receiver = new IpcBroadcastReceiver() {
		@Override protected BaseWorkStarter createWorkTask(Context context, ActionConfig config) {
			LaunchTimeStore store = new LaunchTimeStore() {
				public long getLastStartTime() { return lastStart; }
				public void updateLastStartTime(long time) { lastStart = time; }
			};
			return new BaseWorkStarter(context, store, config) {
				@Override protected void startWork() { started++; }
			};
		}
		@Override protected ActionConfig createCallbacks(Context context) { return config; }
		@Override protected void handleCrudRequest(Context context, Intent intent) { }
	};

	final RemoteClient host = new RemoteClient() {
		public RemoteConnection createConnection(Context context) { return null; }
		public String getRemoteName() { return null; }
		public String getRemoteService() { return null; }
		public String getRemoteAction() { return null; }
		public String getScheme() { return null; }
		public void setServiceName(String serviceName) { leaderService = serviceName; }
		public void setProcessName(String processName) { leaderProcess = processName; }
	};

	{
		shadowOf(app).grantPermissions("t.permission.VOTE");
		IntentFilter filter = new IntentFilter(config.getVoteAction());
		filter.addDataScheme("tgx");
		filter.addDataAuthority("vote.example", null);
		app.registerReceiver(receiver, filter);
	}

	@After public void forget() { ReceiverRegistry.instance = null; }

	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	List<Intent> sent() { return shadowOf(app).getBroadcastIntents(); }

	List<Intent> relays(int action) {
		return sent().stream().filter(i -> i.getIntExtra("_action", 0) == action).collect(java.util.stream.Collectors.toList());
	}

	@Test public void oneAppIsChosenAndToldToStart() {
		ReceiverRegistry.initialize(app, new RemoteConnection(app, host), host, config);
		ReceiverRegistry.getInstance().requestLeader();
		idle(0);
		assertNull(leaderProcess); // the collector waits a second for replies
		idle(1000);
		assertEquals(pkg, leaderProcess);
		assertEquals(pkg + ".PROTECT", leaderService);
		assertTrue(lastStart > 0);
		Intent boot = sent().get(sent().size() - 1);
		assertEquals("t.RESTART", boot.getAction());
		assertEquals(pkg + ".PROTECT", boot.getStringExtra("TGX_BOOT_ACTION"));
		assertEquals("tgx://vote.example", boot.getDataString());
	}

	String vote(Object[]... apps) {
		BootVoteReceiver collector = new BootVoteReceiver(app, config, receiverOf -> { });
		for (Object[] a : apps) {
			collector.onReceive(app, new Intent().putExtra("_app_name", (String) a[0]).putExtra("_boot_action", a[0] + ".PROTECT")
					.putExtra("_last_runing_time", (Long) a[1]).putExtra("_sdk_version", (Integer) a[2]));
		}
		idle(1000);
		List<Intent> relays = relays(4);
		return relays.get(relays.size() - 1).getStringExtra("_app_name");
	}

	@Test public void theVoteKeepsARecentLeaderElseHandsOn() {
		long now = System.currentTimeMillis();
		assertEquals("new", vote(new Object[] {"old", now - HOUR, 8}, new Object[] {"new", 0L, 9}));
		assertEquals("recent", vote(new Object[] {"stale", now - 48 * HOUR, 8}, new Object[] {"recent", now - HOUR, 8}));
		assertEquals("never", vote(new Object[] {"stale", now - 48 * HOUR, 8}, new Object[] {"never", 0L, 8},
				new Object[] {"staler", now - 72 * HOUR, 8}));
		assertEquals("staler", vote(new Object[] {"staler", now - 72 * HOUR, 8}, new Object[] {"stale", now - 48 * HOUR, 8},
				new Object[] {"other", now - 96 * HOUR, 7}));
	}

	@Test public void removingTheLeadersPackageStartsANewVote() {
		VoteHost voteHost = new VoteHost(app, () -> "com.gone.PROTECT", config);
		PackageRemovedReceiver removed = new PackageRemovedReceiver(voteHost);
		removed.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other")));
		removed.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.gone")));
		idle(0);
		assertEquals(1, started); // no registry in this app: it starts its work instead
		ReceiverRegistry.initialize(app, null, host, config);
		removed.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.gone")));
		idle(0);
		assertEquals(1, started);
		assertEquals(2, relays(5).size());
		assertEquals(1, relays(3).size()); // requestLeader's vote
	}
}
