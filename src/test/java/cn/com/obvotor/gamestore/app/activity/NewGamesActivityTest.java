package cn.com.obvotor.gamestore.app.activity;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.adapter.NewGameAdapter;
import cn.com.obvotor.gamestore.app.adapter.NewGameGridAdapter;
import cn.com.obvotor.gamestore.app.adapter.NewGameListAdapter;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** New games, newest first under their day's heading, paged from the server. */
@RunWith(RobolectricTestRunner.class)
public class NewGamesActivityTest extends AppTestSupport.WithServer {

    @Test
    public void newGamesShowUnderTheirDayAndPage() throws Exception {
        AppTestSupport.online(true);
        NewGamesActivity screen = launch(NewGamesActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewGamesActivity.class));
        RecyclerView rows = screen.recyclerView.getRefreshableView();
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("更早", texts(rows.getChildAt(0)).get(0));
        assertEquals("极速漂移", texts(rows.getChildAt(1)).get(0));
        assertEquals("方块消除", texts(rows.getChildAt(4)).get(0));
        assertTrue(ApiManager.getCachedValue(screen, "index/new_games").contains("DriftKing"));

        screen.onPullUpToRefresh(screen.recyclerView);
        waitFor(() -> !screen.recyclerView.isRefreshing());
        assertEquals(5, rows.getChildCount());
        screen.onPullDownToRefresh(screen.recyclerView);
        waitFor(() -> !screen.recyclerView.isRefreshing());
        assertEquals("极速漂移", texts(rows.getChildAt(1)).get(0));

        click(rows.getChildAt(2));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Newest", detail.getStringExtra("log.position"));

        click(rows.getChildAt(2).findViewById(R.id.btnNewGameDownload));
        String url = new Gson().fromJson(detail.getStringExtra("game.in.list"), Game.class).getDownloadUrl();
        DownloadHelper.getInstance(screen).pauseDownload(url);
        EventBus.getBus().post(new DownloadEvent(url, 2));
        assertTrue(texts(rows.getChildAt(2)).contains("继续"));
    }

    static Game published(long seconds) {
        Game game = new Gson().fromJson("{\"name\":\"g" + seconds + "\",\"version_num\":\"1\",\"publish_time\":" + seconds + "}", Game.class);
        return game;
    }

    /** The day headings of the list as bound, and the rows under them. */
    static List<String> bound(NewGameAdapter adapter) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            List<String> texts = texts(holder.itemView);
            shown.add(texts.isEmpty() ? "" : texts.get(0));
        }
        return shown;
    }

    @Test
    public void gamesAreGroupedByPublishDay() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long today = day.getTimeInMillis() / 1000;
        ArrayList<Game> games = new ArrayList<>(List.of(published(today - 30 * 86400), published(today + 1),
                published(today - 3 * 86400 - 600), published(today - 600), published(today - 9 * 86400)));
        NewGameListAdapter list = new NewGameListAdapter();
        list.replaceGames(games);
        assertEquals(5, list.getGameCount());
        assertEquals(List.of("今天", "g" + (today + 1), "昨天", "g" + (today - 600), "最近7天", "g" + (today - 3 * 86400 - 600),
                "更早", "g" + (today - 30 * 86400), "g" + (today - 9 * 86400)), bound(list));

        NewGameGridAdapter grid = new NewGameGridAdapter(2);
        grid.replaceGames(new ArrayList<>(games.subList(0, 1)));
        assertEquals(List.of("更早", "", "g" + (today - 30 * 86400), ""), bound(grid));
    }
}
