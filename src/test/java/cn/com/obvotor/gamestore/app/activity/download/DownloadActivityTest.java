package cn.com.obvotor.gamestore.app.activity.download;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.opened;
import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.ApiTestSupport;
import cn.com.obvotor.gamestore.api.tools.DownloadUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.GamesFilter;
import cn.com.obvotor.gamestore.api.type.SimpleApk;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.fragment.download.DownloadedFragment;
import cn.com.obvotor.gamestore.app.fragment.download.DownloadingFragment;
import cn.com.obvotor.gamestore.app.fragment.download.GameUpdateFragment;
import cn.com.obvotor.gamestore.app.holder.DownloadedViewHolder;
import cn.com.obvotor.gamestore.app.holder.DownloadingViewHolder;
import cn.com.obvotor.gamestore.app.holder.GameUpdateViewHolder;
import cn.com.obvotor.gamestore.app.holder.IgnoreViewHolder;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.service.DownloadService;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The download manager: downloading, downloaded and updatable games, ignored updates. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    Application app;
    ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.online(true);
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
        if (service != null) {
            service.destroy();
        }
    }

    static RecyclerView list(DownloadActivity screen, int tab) {
        Object page = screen.adapter.getItem(tab);
        return tab == 0 ? ((DownloadingFragment) page).recyclerView
                : tab == 1 ? ((DownloadedFragment) page).recyclerView : ((GameUpdateFragment) page).recyclerView;
    }

    @Test
    public void aDownloadPausesResumesCompletesAndIsDeleted() throws Exception {
        Game game = ApiTestSupport.get(ApiManager.searchGames("DungeonHero", 0, 20)).get(0);
        assertTrue(DownloadUtil.downloadGame(app, game));
        String url = game.getDownloadUrl();
        DownloadHelper helper = DownloadHelper.getInstance(app);
        DownloadActivity screen = launch(DownloadActivity.class, new Intent(app, DownloadActivity.class));
        RecyclerView downloading = list(screen, 0);
        assertTrue(texts(downloading.getChildAt(0)).containsAll(List.of("地牢勇士", "等待中", "暂停")));
        assertEquals(List.of("下载中", "(1)", "已下载", "可更新"), texts(screen.tab));

        click(((DownloadingViewHolder) downloading.getChildAt(0).getTag()).btnDownload);
        assertEquals(2, helper.getDownloadInfo(url).getStatus());
        // as the download service reports it
        app.sendBroadcast(new Intent("com.obvotor.lib.download.action.download.PAUSED")
                .putExtra("com.obvotor.lib.download.url", url));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(downloading.getChildAt(0)).containsAll(List.of("已暂停", "继续")));
        click(((DownloadingViewHolder) downloading.getChildAt(0).getTag()).btnDownload);
        assertEquals(1, helper.getDownloadInfo(url).getStatus());

        service = Robolectric.buildService(DownloadService.class,
                new Intent(app, DownloadService.class).putExtra("extra.is.auto", true)).create().startCommand(0, 1);
        RecyclerView downloaded = list(screen, 1);
        waitFor(() -> downloaded.getChildCount() == 1 && downloading.getChildCount() == 0);
        assertEquals(List.of("下载中", "已下载", "(1)", "可更新"), texts(screen.tab));
        DownloadedViewHolder done = (DownloadedViewHolder) downloaded.getChildAt(0).getTag();
        assertEquals("地牢勇士", done.txtName.getText().toString());
        File file = new File(helper.getFilePath(url));
        assertTrue(file.exists());
        click(downloaded.getChildAt(0));
        assertEquals(View.VISIBLE, done.pnlMenu.getVisibility());
        click(done.btnDel);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, downloaded.getChildCount());
        assertNull(helper.getDownloadInfo(url));
        assertFalse(file.exists());
    }

    static List<Game> ignored() {
        String json = ApiManager.getCachedValue(RuntimeEnvironment.getApplication(), "index/ignore");
        return json == null ? List.of() : List.of(new Gson().fromJson(json, Game[].class));
    }

    @Test
    public void updatesAreListedAndCanBeIgnoredAndBroughtBack() throws Exception {
        AppTestSupport.installed("com.example.starracer", 1);
        AppTestSupport.installed("com.example.dungeonhero", 1);
        GamesFilter filter = new GamesFilter();
        filter.packages = List.of(new SimpleApk("com.example.starracer", "0", "0"), new SimpleApk("com.example.dungeonhero", "0", "0"));
        ApiManager.saveCache(app, "index/local/game", new Gson().toJson(ApiTestSupport.get(ApiManager.fetchFilteredGames(filter))));
        DownloadActivity screen = launch(DownloadActivity.class, new Intent(app, DownloadActivity.class));
        RecyclerView updates = list(screen, 2);
        assertEquals(2, updates.getChildCount());
        assertTrue(texts(screen.tab).contains("(2)"));
        click(screen.tab.getChildAt(2));
        View subtitle = screen.findViewById(R.id.tv_title_subtitle);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        for (int left = 1; left >= 0; left--) {
            click(((GameUpdateViewHolder) updates.getChildAt(0).getTag()).btnDetail);
            assertEquals(left, updates.getChildCount());
        }
        assertEquals(2, ignored().size());
        assertEquals("已忽略(2)", texts(subtitle).get(0));
        assertEquals(List.of("下载中", "已下载", "可更新"), texts(screen.tab));

        click(subtitle);
        IgnoreActivity ignore = launch(IgnoreActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals(2, ignore.recyIgnore.getChildCount());
        click(((IgnoreViewHolder) ignore.recyIgnore.getChildAt(0).getTag()).btnDownload);
        assertEquals(1, ignore.recyIgnore.getChildCount());
        assertEquals(1, ignored().size());
        assertEquals(1, updates.getChildCount());
        assertTrue(texts(screen.tab).contains("(1)"));
        assertEquals("已忽略(1)", texts(subtitle).get(0));

        click(ignore.findViewById(R.id.tv_title_subtitle));
        assertEquals(View.VISIBLE, ignore.tvNull.getVisibility());
        assertEquals(0, ignored().size());
        assertEquals(2, updates.getChildCount());
        click(updates.getChildAt(0));
        assertEquals("cn.com.obvotor.gamestore.app.activity.GameDetailActivity", opened(screen));
    }
}
