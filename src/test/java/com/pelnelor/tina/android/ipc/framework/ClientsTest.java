package com.pelnelor.tina.android.ipc.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.pelnelor.tina.io.ConnectivityReceiver;
import com.pelnelor.tina.io.TinaBaseService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A tina service and its clients: actions in, batched bundles out, bound activities. */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest {

	public static class PushService extends TinaBaseService {
		final List<String> heard = new ArrayList<>();
		@Override protected void onActionReceive(int action, Bundle params) { heard.add("action " + action); }
		@Override protected String getDeviceToken() { return "token"; }
		@Override protected String getClientPermission() { return "t.permission.CLIENT"; }
		@Override protected String getServicePermission() { return "t.permission.SERVICE"; }
		@Override public void onNetworkChanged() { heard.add("network"); }
	}

	public static class Client extends RemoteActivity {
		@Override public boolean needsRegistration() { return true; }
		@Override public RemoteConnection createConnection(Context context) { return new RemoteConnection(context, this); }
		@Override public String getRemoteName() { return "main"; }
		@Override public String getRemoteService() { return PushService.class.getName(); }
		@Override public String getRemoteAction() { return "t.REMOTE"; }
		@Override public String getScheme() { return "tgx"; }
		@Override public void setServiceName(String serviceName) { }
		@Override public void setProcessName(String processName) { }
	}

	final Application app = RuntimeEnvironment.getApplication();
	final PushService service = Robolectric.buildService(PushService.class).create().get();

	@After public void stop() { service.onDestroy(); }

	List<Intent> bundles(int count) throws InterruptedException {
		String action = PushService.class.getName() + ".BUNDLES";
		for (int i = 0; i < 100; i++) {
			List<Intent> sent = new ArrayList<>();
			for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
				if (action.equals(intent.getAction())) sent.add(intent);
			}
			if (sent.size() >= count) return sent;
			Thread.sleep(50);
		}
		fail("no bundles");
		return null;
	}

	@Test public void bundlesForClientsGoOutTogether() throws Exception {
		Bundle data = new Bundle();
		data.putString("_data", "hello");
		service.notifyClient(4, data);
		service.notifyClient(6, null);
		ArrayList<Bundle> list = bundles(1).get(0).getParcelableArrayListExtra("_bundle_list");
		assertEquals(2, list.size());
		assertEquals(4, list.get(0).getInt("_action"));
		assertEquals("hello", list.get(0).getString("_data"));
		assertEquals(6, list.get(1).getInt("_action"));
		service.notifyClient(1, null);
		assertEquals(1, ((ArrayList<?>) bundles(2).get(1).getParcelableArrayListExtra("_bundle_list")).size());

		service.onStartCommand(new Intent().putExtra("_action", 12), 0, 1);
		new ConnectivityReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("[action 12, network]", service.heard.toString());
	}

	@Test public void aBoundActivityLeavesTheServiceWhenDestroyed() {
		String key = "tgx://" + app.getPackageName() + "/main";
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushService.class),
				service.onBind(new Intent("t.REMOTE").setData(Uri.parse(key)))); // what the system does for the binding
		ActivityController<Client> activity = Robolectric.buildActivity(Client.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(key, activity.get().connection.getClientKey());
		assertNotNull(activity.get().connection.getService());
		assertTrue(activity.get().screenConfig.width > 0);
		assertEquals(1, service.getClientCount());
		activity.destroy();
		assertEquals(0, service.getClientCount());
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}
}
