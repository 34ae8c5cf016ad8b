package cn.com.obvotor.gamestore.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.tools.constant.DownloadParameters;

import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadProviderHelper;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The receivers that keep the downloads in step with the device: completion, installs, the network. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    Application app;
    String base;
    DownloadHelper helper;
    final List<DownloadEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        base = AppTestSupport.start().getBaseUrl();
        app = RuntimeEnvironment.getApplication();
        helper = DownloadHelper.getInstance(app);
    }

    /** A download of the game's package, in the given state, its file on the storage. */
    String download(String pkg, String file, int status) throws Exception {
        String url = base + "/files/games/" + file;
        helper.addDownload(url, DownloadParameters.DOWNLOAD_PATH, file, 4, null, "{\"package\":\"" + pkg + "\"}", null);
        DownloadProviderHelper.updateStatus(app.getContentResolver(), url, status);
        new File(helper.getFilePath(url)).createNewFile();
        return url;
    }

    void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        events.add(event);
    }

    @Test
    public void aCompletedApkOpensTheInstallerAndEachChangeIsPosted() throws Exception {
        String url = download("com.example.dungeonhero", "DungeonHero.apk", 3);
        EventBus.getBus().register(this);
        try {
            send(new Intent("com.obvotor.lib.download.action.download.complete").putExtra("com.obvotor.lib.download.url", url));
            send(new Intent("com.obvotor.lib.download.action.download.FAILED").putExtra("com.obvotor.lib.download.url", url));
        } finally {
            EventBus.getBus().unregister(this);
        }
        assertEquals(2, events.size());
        assertEquals(url, events.get(0).url);
        assertEquals(3, events.get(0).status);
        assertEquals(4, events.get(1).status);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Uri.fromFile(new File(helper.getFilePath(url))), installer.getData());
    }

    @Test
    public void anInstalledGamesDownloadIsRemovedWhenTheSettingSaysSo() throws Exception {
        String kept = download("com.example.blockpop", "BlockPop.apk", 3);
        String done = download("com.example.dungeonhero", "DungeonHero.apk", 3);
        File file = new File(helper.getFilePath(done));
        // addressed to the receiver: Robolectric matches the manifest's receivers by action only
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.dungeonhero"))
                .setClass(app, BootReceiver.class);
        ConfigHelper.getInstance(app).putBoolean("is.install.del.file", false);
        send(added);
        assertNotNull(helper.getDownloadInfo(done));
        ConfigHelper.getInstance(app).putBoolean("is.install.del.file", true);
        send(added);
        assertNull(helper.getDownloadInfo(done));
        assertFalse(file.exists());
        assertNotNull(helper.getDownloadInfo(kept));
    }

    @Test
    public void onMobileDataDownloadsPauseUnlessTheSettingAllowsThem() throws Exception {
        String url = download("com.example.dungeonhero", "DungeonHero.apk", 1);
        Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
        AppTestSupport.online(false);
        AppTestSupport.online(true); // Wi-Fi in use while mobile data stays connected
        send(change);
        assertEquals(1, helper.getDownloadInfo(url).getStatus());
        AppTestSupport.online(false);
        ConfigHelper.getInstance(app).putBoolean("is.mobile.download", true);
        send(change);
        assertEquals(1, helper.getDownloadInfo(url).getStatus());
        ConfigHelper.getInstance(app).putBoolean("is.mobile.download", false);
        send(change);
        assertEquals(2, helper.getDownloadInfo(url).getStatus());
        assertEquals("当前为移动网络，下载已暂停", ShadowToast.getTextOfLatestToast());
    }
}
