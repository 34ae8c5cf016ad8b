package com.obvotor.library.ngdsdownload;

import static com.obvotor.library.FileServer.DATA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.obvotor.library.FileServer;
import com.obvotor.library.ngdsdownload.download.Downloader;
import com.obvotor.library.ngdsdownload.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the library alone, without the app's start-up
public class DownloadHelperTest {

    private static final String ACTION = "com.obvotor.lib.download.action.download.";
    private static final String URL = "com.obvotor.lib.download.url";

    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();
    private Application app;
    private DownloadHelper helper;
    private FileServer server;
    private ServiceController<DownloadService> service;
    private String dir;

    @Before
    public void setUp() throws Exception {
        Field instance = DownloadHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        helper = DownloadHelper.getInstance(app);
        server = new FileServer();
        dir = new File(app.getFilesDir(), "games").getPath();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"running", "PENDING", "PAUSED", "complete", "FAILED", "REMOVE", "error.md5"}) {
            filter.addAction(ACTION + action);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    private void startService(boolean auto) {
        helper.startDownloadService(auto);
        service = Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
    }

    /** Waits for the next broadcast of this action, and returns it. */
    private Intent await(String action) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : broadcasts) {
                if (intent.getAction().equals(ACTION + action)) {
                    broadcasts.remove(intent);
                    return intent;
                }
            }
        }
        throw new AssertionError("no broadcast " + action);
    }

    @Test
    public void downloadsQueuedFileWithHeadersAndChecksum() throws Exception {
        startService(true);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Platform", "1");
        headers.put("GameId", "7");
        String url = server.url("/game.apk");
        helper.addDownload(url, dir, "game.apk", DATA.length, FileServer.md5(), "{\"id\":7}", headers);

        assertEquals(url, await("PENDING").getStringExtra(URL));
        assertEquals(url, await("running").getStringExtra(URL));
        assertEquals(url, await("complete").getStringExtra(URL));
        assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "game.apk").toPath()));
        assertEquals("1", server.lastHeaders.getFirst("Platform"));
        assertEquals("7", server.lastHeaders.getFirst("GameId"));
        assertEquals(3, helper.getDownloadStatus(url));
        assertEquals(100, helper.getProgress(url));
        assertEquals(DATA.length, helper.getDownloadSize(url));
        List<DownloadInfo> finished = helper.getDownloadList(true);
        assertEquals(1, finished.size());
        assertEquals("{\"id\":7}", finished.get(0).getContent());
        assertEquals(headers, finished.get(0).getHeaders());
    }

    @Test
    public void checksumMismatchAndHttpErrorFail() throws Exception {
        startService(true);
        String bad = server.url("/bad.apk");
        helper.addDownload(bad, dir, "bad.apk", DATA.length, "0123456789abcdef0123456789abcdef", null, null);
        Intent failed = await("FAILED");
        assertEquals(bad, failed.getStringExtra(URL));
        assertEquals(3, failed.getIntExtra("com.obvotor.lib.download.error.code", 0));
        assertEquals(bad, await("error.md5").getStringExtra(URL));
        assertEquals(4, helper.getDownloadInfo(bad).getStatus());
        assertFalse(new File(dir, "bad.apk").exists());

        String missing = server.url("/missing");
        helper.addDownload(missing, dir, "missing.apk", DATA.length, null, null, null);
        failed = await("FAILED");
        assertEquals(missing, failed.getStringExtra(URL));
        assertEquals(Downloader.ERROR_HTTP, failed.getIntExtra("com.obvotor.lib.download.error.code", 0));
        assertEquals(4, helper.getDownloadInfo(missing).getStatus());
    }

    @Test
    public void pauseStopsAndResumeContinuesWithRange() throws Exception {
        startService(true);
        String url = server.url("/slow");
        File file = new File(dir, "slow.apk");
        helper.addDownload(url, dir, "slow.apk", DATA.length, FileServer.md5(), null, null);
        await("running");
        for (int i = 0; i < 500 && file.length() < DATA.length / 2; i++) {
            Thread.sleep(10);
        }
        helper.pauseDownload(url);
        shadowOf(Looper.getMainLooper()).idle();
        server.release.countDown();
        assertEquals(url, await("PAUSED").getStringExtra(URL));
        assertEquals(2, helper.getDownloadInfo(url).getStatus());
        long part = file.length();
        assertTrue(part >= DATA.length / 2 && part < DATA.length);
        assertEquals(part * 100 / DATA.length, helper.getDownloadInfo(url).getProgress());

        helper.resumeDownload(url);
        await("complete");
        assertEquals("bytes=" + part + "-", server.lastHeaders.getFirst("Range"));
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void pauseAllReplacesRowsAndRestoredDownloadCanBeDeleted() throws Exception {
        String a = server.url("/a.apk");
        String b = server.url("/b.apk");
        helper.addDownload(a, dir, "a.apk", DATA.length, FileServer.md5(), null, null);
        helper.addDownload(b, dir, "b.apk", DATA.length, FileServer.md5(), null, null);
        helper.addDownload(a, dir, "a.apk", DATA.length, FileServer.md5(), null, null);
        DownloadProviderHelper.updateStatus(app.getContentResolver(), b, 4);
        assertTrue(helper.pauseAll());
        HashMap<String, DownloadInfo> rows = helper.getDownloadMap();
        assertEquals(2, rows.size());
        assertEquals(2, rows.get(a).getStatus());
        assertEquals(4, rows.get(b).getStatus());
        assertFalse(helper.pauseAll());

        helper.resumeDownload(a);
        startService(true);
        await("complete");
        assertEquals(3, helper.getDownloadInfo(a).getStatus());
        assertEquals(4, helper.getDownloadInfo(b).getStatus());

        helper.deleteDownload(a);
        assertEquals(a, await("REMOVE").getStringExtra(URL));
        assertFalse(new File(dir, "a.apk").exists());
        assertNull(helper.getDownloadInfo(a));
        assertEquals(-1, helper.getDownloadStatus(a));
    }

    @Test
    public void serviceStartedWithoutAutoDownloadPausesQueuedRows() throws Exception {
        String url = server.url("/c.apk");
        helper.addDownload(url, dir, "c.apk", DATA.length, null, null, null);
        startService(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, helper.getDownloadInfo(url).getStatus());
        assertEquals(-1, helper.getDownloadStatus(url));
        assertFalse(new File(dir, "c.apk").exists());
    }
}
