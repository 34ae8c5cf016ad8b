package com.obvotor.library.ngdscore.service;

import static com.obvotor.library.FileServer.DATA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obvotor.library.FileServer;
import com.obvotor.library.ngdscore.bus.EventBus;
import com.obvotor.library.ngdscore.bus.EventReceiver;
import com.obvotor.library.ngdscore.bus.annotation.ReceiveEvents;
import com.obvotor.library.ngdscore.utils.CommonsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the library alone, without the app's start-up
public class UpdateServiceTest {

    /** Reports the result on the bus, as the app's update callback does. */
    static class FinishCallback implements UpdateServiceFinishCallback {
        @Override
        public void isDownloadApkSuccessful(boolean successful) {
            EventBus.postEvent("update_finish", successful);
        }
    }

    static class UpdateReceiver implements EventReceiver<Object> {
        final List<String> events = new ArrayList<>();

        @ReceiveEvents(name = {"update_finish"})
        @Override
        public void onEvent(String name, Object value) {
            events.add(name + "=" + value);
        }
    }

    private final UpdateReceiver receiver = new UpdateReceiver();
    private Application app;
    private FileServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new FileServer();
        EventBus.register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.unregister(receiver);
        server.stop();
    }

    private void update(String path, boolean installAutomatically) {
        CommonsUtils.downloadApkWithNotification(app, server.url(path), installAutomatically, new FinishCallback());
        Robolectric.buildIntentService(UpdateService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent().destroy();
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void downloadsApkWithProgressAndOpensInstaller() throws Exception {
        update("/store-2.0.apk", true);
        File apk = new File(StorageUtils.getCacheDirectory(app), "store-2.0.apk");
        assertArrayEquals(DATA, Files.readAllBytes(apk.toPath()));
        assertNotNull(notification());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("[update_finish=true]", receiver.events.toString());
    }

    @Test
    public void withoutAutoInstallPostsTapToInstallAndFailureReportsFalse() throws Exception {
        update("/store-2.1.apk", false);
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent install = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File(StorageUtils.getCacheDirectory(app), "store-2.1.apk")), install.getData());

        update("/missing", true);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("[update_finish=true, update_finish=false]", receiver.events.toString());
    }

    @Test
    public void eventBusDeliversOnlyNamedEventsUntilUnregistered() {
        final List<String> all = new ArrayList<>();
        EventReceiver<Object> any = new EventReceiver<Object>() {
            @Override
            public void onEvent(String name, Object value) {
                all.add(name);
            }
        };
        EventBus.register(any);
        EventBus.postEvent("login", 1);
        EventBus.postEvent("update_finish", false);
        EventBus.unregister(any);
        EventBus.postEvent("update_finish", true);
        assertEquals("[login, update_finish]", all.toString());
        assertEquals("[update_finish=false, update_finish=true]", receiver.events.toString());
    }
}
