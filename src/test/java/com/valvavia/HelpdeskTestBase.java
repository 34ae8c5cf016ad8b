package com.valvavia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvavia.app.KF5Application;

import helpdesk.HelpdeskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Starts the helpdesk replacement on 127.0.0.1 and points the SDK's help address at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KF5Application.class)
public abstract class HelpdeskTestBase {

	protected HelpdeskServer server;

	protected KF5Application app;

	@Before
	public void startServer() throws Exception {
		server = new HelpdeskServer(0, new File("stubs/server/helpdesk/helpdesk.json"));
		server.start();
		app = KF5Application.getInstance();
		app.setHelpAddress("127.0.0.1:" + server.getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (at most about 10 s). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}
}
