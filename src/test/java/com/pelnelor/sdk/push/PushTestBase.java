package com.pelnelor.sdk.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.net.Uri;

import base.tina.external.io.nio.Session;

import com.pelnelor.tina.android.ipc.framework.broadcast.ReceiverRegistry;
import com.pelnelor.tina.io.TinaBaseService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import pushserver.PushServer;

/**
 * Starts the push server stand-in on 127.0.0.1, points the app's push settings (manifest meta-data) at it,
 * and does the host's part: grants the app its permissions and runs the services that it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: the test starts the push work, not the app's start-up
public abstract class PushTestBase {

	protected final Application app = RuntimeEnvironment.getApplication();
	protected PushServer server;
	protected ServiceController<SdkService> sdk;
	protected ServiceController<MasterService> master;
	protected final List<String> seen = new ArrayList<>();
	private int starts;

	@Before
	public void startServer() throws Exception {
		server = new PushServer(0, 0);
		server.start();
		Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		meta.putString("push_server", "ws://127.0.0.1:" + server.getPushPort());
		for (String host : new String[] {"push_relay", "push_im", "push_offline"}) {
			meta.putString(host, "http://127.0.0.1:" + server.getHttpPort());
		}
		shadowOf(app).grantPermissions(app.getString(R.string.permission_vote), app.getString(R.string.permission_client),
				app.getString(R.string.permission_service), Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET);
		// Robolectric registers manifest receivers without their <data>: the SDK's receiver as Android has it
		IntentFilter filter = new IntentFilter();
		for (int action : new int[] {R.string.action_opensdk_vote, R.string.action_opensdk_syn, R.string.action_opensdk_restart}) {
			filter.addAction(app.getString(action));
		}
		filter.addDataScheme(app.getString(R.string.sdk_scheme));
		filter.addDataAuthority(app.getString(R.string.sdk_app_domain), null);
		app.registerReceiver(new TgxPushSdkReceiver(), filter, app.getString(R.string.permission_vote), null);
		// what a new process starts with: no registry of an earlier app, the first reconnect delay
		set(ReceiverRegistry.class, "instance", null);
		set(Session.class, "sequence1", 0);
		set(Session.class, "sequence2", 1);
	}

	@After
	public void stop() {
		server.stop();
		if (master != null) {
			TinaBaseService.running = false; // its process ends: no more reconnects
			master.get().onUnbind(new Intent());
		}
		if (sdk != null) {
			sdk.destroy();
		}
	}

	static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the services that the app started, with their intents. */
	protected void deliver() {
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			if (intent.getComponent().getClassName().equals(SdkService.class.getName())) {
				sdk = sdk != null ? sdk : Robolectric.buildService(SdkService.class, intent).create();
				sdk.withIntent(intent).startCommand(0, ++starts);
			} else {
				master = master != null ? master : Robolectric.buildService(MasterService.class, intent).create();
				master.withIntent(intent).startCommand(0, ++starts);
			}
		}
	}

	/** Whether the server saw an event starting so. */
	protected boolean saw(String event) {
		server.events.drainTo(seen);
		return seen.stream().anyMatch(e -> e.startsWith(event));
	}

	/** Runs the host (services, main looper) until the condition holds, at most about 20 s. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			deliver();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertTrue(seen.toString(), condition.getAsBoolean());
	}

	/** The app starts the push work: the vote, the connection, registration and login. */
	protected void startPush() throws InterruptedException {
		// the service that the SDK binds to once the vote names it (Robolectric would hand over no binder)
		master = Robolectric.buildService(MasterService.class).create();
		Intent bind = new Intent().setData(Uri.parse(app.getString(R.string.sdk_scheme) + "://" + app.getPackageName()));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MasterService.class), master.get().onBind(bind));
		PushAPI.startWork(app);
		waitFor(() -> saw("X10 1000 200"));
	}
}
