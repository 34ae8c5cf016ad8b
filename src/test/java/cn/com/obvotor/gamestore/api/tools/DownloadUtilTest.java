package cn.com.obvotor.gamestore.api.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.ApiTestSupport;
import cn.com.obvotor.gamestore.api.type.Game;

import cn.eldazo.ngds.library.gamecrack.GameCrackHelper;

import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** Game download and install: DownloadUtil queues the game in the download library, unpacks a data pack. */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // the libraries' singletons keep the first Context; each test has its own Application
        for (Class<?> type : new Class<?>[]{DownloadHelper.class, GameCrackHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ApiTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void gameIsQueuedWithItsHeadersOnWifi() throws Exception {
        connect(ConnectivityManager.TYPE_WIFI);
        Game game = ApiTestSupport.get(ApiManager.searchGames("赛车", 0, 20)).get(0);
        assertTrue(DownloadUtil.downloadGame(activity, game));
        DownloadInfo info = DownloadHelper.getInstance(activity).getDownloadInfo(game.getDownloadUrl());
        assertEquals("1", info.getHeaders().get("Platform"));
        assertEquals("101", info.getHeaders().get("GameId"));
        assertTrue(info.getFilePath().endsWith("星际赛车.zip"));
    }

    @Test
    public void mobileDataAsksFirst() throws Exception {
        connect(ConnectivityManager.TYPE_MOBILE);
        Game game = ApiTestSupport.get(ApiManager.searchGames("方块", 0, 20)).get(0);
        assertFalse(DownloadUtil.downloadGame(activity, game));
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertNull(DownloadHelper.getInstance(activity).getDownloadInfo(game.getDownloadUrl()));
    }

    @Test
    public void finishedDataPackIsUnpackedAndItsApkInstalled() throws Exception {
        File dir = new File(activity.getFilesDir(), "packs");
        dir.mkdirs();
        File zip = new File(dir, "pack.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("game.apk"));
        out.write(new byte[]{1, 2, 3});
        out.close();
        String url = "http://127.0.0.1/files/pack.zip";
        DownloadHelper.getInstance(activity).addDownload(url, dir.getPath(), "pack.zip", (int) zip.length(), null, "{}", null);

        DownloadUtil.installDownloadedFile(activity, url, 0);
        Intent install = null;
        for (int i = 0; i < 1000 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity.getApplication()).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("pack/game.apk"));
    }
}
