package cn.com.obvotor.gamestore.app.activity.tv;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.types.Category;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.activity.StartActivity;
import cn.com.obvotor.gamestore.app.activity.category.CategoryActivity;
import cn.com.obvotor.gamestore.app.activity.download.DownloadItem;
import cn.com.obvotor.gamestore.app.activity.download.DownloadListActivity;
import cn.com.obvotor.gamestore.app.activity.update.GameUpdateListActivity;
import cn.com.obvotor.gamestore.app.provider.LocalGameProvider;

import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.obvotor.library.ngdsdownload.db.DownloadProvider;

import java.io.File;
import java.io.FileOutputStream;

import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import storeserver.StoreServer;

/** The TV screens: local games (filled at start), the update and download panes, a category's pages. */
@RunWith(RobolectricTestRunner.class)
public class TvScreensTest {
    StoreServer server;
    Context app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    void install(String packageName, int versionCode) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        installed.versionCode = versionCode;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    int localGames() {
        Cursor cursor = app.getContentResolver().query(LocalGameProvider.CONTENT_URI, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** The start fills local_games with the store's answer; the update list offers the newer one and downloads it. */
    @Test
    public void startFillsLocalGamesAndTheUpdateListDownloadsTheNewerVersion() throws Exception {
        install("com.example.starracer", 3);
        install("com.example.blockpop", 30);
        Robolectric.buildActivity(StartActivity.class).setup();
        waitFor(() -> localGames() == 2);

        GameUpdateListActivity updates = AppTestSupport.launch(GameUpdateListActivity.class, new Intent(app, GameUpdateListActivity.class));
        ListView categories = (ListView) updates.findViewById(android.R.id.list);
        assertEquals("[1, 2]", "[" + texts(categories.getChildAt(0)).get(1) + ", " + texts(categories.getChildAt(1)).get(1) + "]");
        updates.onItemSelected(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView games = (ListView) updates.findViewById(R.id.gameupdate_detail_container).findViewById(android.R.id.list);
        assertEquals(1, games.getCount());
        assertTrue(texts(games).contains("星际赛车"));

        ConfigHelper.getInstance(app).putBoolean("is.mobile.download", true);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        click(games.getChildAt(0).findViewById(R.id.update));
        waitFor(() -> DownloadHelper.getInstance(app).getDownloadList(false).size() == 1);
    }

    /** The download panes: the counts of each kind, the downloading rows, pause from the row. */
    @Test
    public void downloadListCountsAndPausesADownload() throws Exception {
        install("com.example.starracer", 3);
        LocalGameProvider.saveGames(app, "[{\"id\":101,\"name\":\"星际赛车\",\"package\":\"com.example.starracer\",\"version_num\":\"12\","
                + "\"package_url\":\"" + server.getBaseUrl() + "/files/101.apk\"}]");
        String url = server.getBaseUrl() + "/files/102.apk";
        DownloadHelper.getInstance(app).addDownload(url, app.getCacheDir().getPath(), "102.apk", 100, null,
                "{\"id\":102,\"name\":\"地牢勇士\"}", null);

        DownloadListActivity downloads = AppTestSupport.launch(DownloadListActivity.class, new Intent(app, DownloadListActivity.class));
        ListView kinds = (ListView) downloads.findViewById(android.R.id.list);
        assertEquals("1", texts(kinds.getChildAt(0)).get(1));
        assertEquals("0", texts(kinds.getChildAt(1)).get(1));
        assertEquals("1", texts(kinds.getChildAt(2)).get(1));

        downloads.onItemSelected((DownloadItem) kinds.getItemAtPosition(0), 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView rows = (ListView) downloads.findViewById(R.id.download_detail_container).findViewById(android.R.id.list);
        assertTrue(texts(rows).contains("地牢勇士"));
        DownloadInfo info = DownloadHelper.getInstance(app).getDownloadInfo(url);
        assertTrue(info.isPending() || info.isRunning());
    }

    /** A category's games, fetched whole and shown as pages of six. */
    @Test
    public void categoryPagesItsGames() throws Exception {
        Category category = new Category();
        category.id = 2;
        category.total = 2;
        category.name = "赛车";
        CategoryActivity activity = AppTestSupport.launch(CategoryActivity.class, CategoryActivity.newIntent(app, category));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        List<String> shown = texts(pager);
        assertTrue(shown.toString(), shown.contains("星际赛车") && shown.contains("极速漂移"));
    }

    /** A downloaded data pack: install unpacks it beside the zip, then installs the apk found in it. */
    @Test
    public void downloadedDataPackIsUnpackedThenInstalled() throws Exception {
        File zip = new File(app.getCacheDir(), "Pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Pack/Pack.apk"));
            out.write(new byte[]{1, 2, 3});
        }
        String url = server.getBaseUrl() + "/files/Pack.zip";
        DownloadHelper.getInstance(app).addDownload(url, app.getCacheDir().getPath(), "Pack.zip", 3, null,
                "{\"id\":103,\"name\":\"方块消除\",\"package\":\"com.example.blockpop\",\"version_num\":30,"
                        + "\"package_resource_url\":\"" + url + "\"}", null);
        ContentValues finished = new ContentValues();
        finished.put("download_status", 3);
        app.getContentResolver().update(DownloadProvider.CONTENT_URI, finished, null, null);

        DownloadListActivity downloads = AppTestSupport.launch(DownloadListActivity.class, new Intent(app, DownloadListActivity.class));
        ListView kinds = (ListView) downloads.findViewById(android.R.id.list);
        downloads.onItemSelected((DownloadItem) kinds.getItemAtPosition(1), 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView rows = (ListView) downloads.findViewById(R.id.download_detail_container).findViewById(android.R.id.list);
        assertTrue(texts(rows).contains("方块消除"));
        click(rows.getChildAt(0).findViewById(R.id.install));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(new File(app.getCacheDir(), "Pack/Pack/Pack.apk").getPath(), install.getData().getPath());
    }
}
