package cn.com.obvotor.gamestore.app.holder;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.opened;
import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.ApiTestSupport;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.activity.category.CategoryDetailActivity;
import cn.com.obvotor.gamestore.app.activity.download.DownloadActivity;

import com.obvotor.library.ngdsdownload.DownloadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A game row's button: download, then the download manager; open an installed game; update an old one. */
@RunWith(RobolectricTestRunner.class)
public class GameRowTest {
    CategoryDetailActivity screen;
    RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.online(true);
        AppTestSupport.installed("com.example.driftking", 2);
        screen = launch(CategoryDetailActivity.class, CategoryDetailActivity.createIntent(app,
                ApiTestSupport.get(ApiManager.fetchCategories()).get(1)));
        rows = screen.recyGame.getRefreshableView();
        waitFor(() -> rows.getChildCount() == 2);
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    GameViewHolder row(String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) {
                return (GameViewHolder) rows.getChildAt(i).getTag();
            }
        }
        throw new AssertionError(name);
    }

    void refresh() {
        EventBus.getBus().post(new DownloadEvent("", 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadStartsThenTheButtonOpensTheDownloadManager() throws Exception {
        GameViewHolder racer = row("星际赛车");
        assertEquals("下载", racer.btnDownload.getText().toString());
        click(racer.btnDownload);
        String url = racer.game.getDownloadUrl();
        assertTrue(DownloadHelper.getInstance(screen).getDownloadMap().containsKey(url));
        refresh();
        assertEquals("下载中", row("星际赛车").btnDownload.getText().toString());
        click(row("星际赛车").btnDownload);
        assertEquals(DownloadActivity.class.getName(), opened(screen));
    }

    @Test
    public void installedGameOpensAndAnOlderOneOffersTheUpdate() throws Exception {
        GameViewHolder drift = row("极速漂移");
        assertEquals("打开", drift.btnDownload.getText().toString());
        click(drift.btnDownload);
        assertEquals("com.example.driftking.Main", opened(screen));
        AppTestSupport.installed("com.example.driftking", 1);
        refresh();
        assertEquals("更新", row("极速漂移").btnDownload.getText().toString());
        assertEquals(View.GONE, row("极速漂移").txtPercentage.getVisibility());
    }
}
