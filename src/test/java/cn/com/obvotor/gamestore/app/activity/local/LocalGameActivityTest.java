package cn.com.obvotor.gamestore.app.activity.local;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.opened;
import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.app.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My games: the installed games the store knows, each with a launch button (a message where it has no launcher). */
@RunWith(RobolectricTestRunner.class)
public class LocalGameActivityTest extends AppTestSupport.WithServer {

    @Test
    public void installedGamesTheStoreKnowsAreListedAndLaunch() throws Exception {
        AppTestSupport.installed("com.example.blockpop", 30);
        AppTestSupport.installed("com.example.notagame", 1);
        LocalGameActivity screen = launch(LocalGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalGameActivity.class));
        RecyclerView rows = screen.gameList;
        waitFor(() -> rows.getChildCount() == 1);
        assertTrue(texts(rows.getChildAt(0)).containsAll(java.util.List.of("方块消除", "BlockPop", "启动")));
        assertTrue(ApiManager.getCachedValue(screen, "index/local/game").contains("com.example.blockpop"));
        click(rows.getChildAt(0).findViewById(R.id.btnDownload));
        assertEquals("com.example.blockpop.Main", opened(screen));
        shadowOf(screen.getPackageManager()).clearIntentFilterForActivity(
                new ComponentName("com.example.blockpop", "com.example.blockpop.Main"));
        click(rows.getChildAt(0).findViewById(R.id.btnDownload));
        assertEquals(screen.getString(R.string.no_game), ShadowToast.getTextOfLatestToast());

        LocalGameActivity again = launch(LocalGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalGameActivity.class));
        assertEquals(1, again.gameList.getChildCount());
    }
}
