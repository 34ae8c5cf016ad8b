package cn.com.obvotor.gamestore.app.activity.search;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.opened;
import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search: hot games from the server, keywords with their results and the history they leave. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    SearchActivity screen;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
        screen = launch(SearchActivity.class, null);
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Test
    public void hotGamesLoadFromTheServerAndOpenAGame() throws Exception {
        ViewGroup tags = (ViewGroup) screen.findViewById(R.id.flowLayout);
        waitFor(() -> tags.getChildCount() > 0);
        assertEquals(List.of("方块消除", "星际赛车"), texts(tags));
        assertTrue(ApiManager.getCachedValue(screen, "index/search/hot").contains("星际赛车"));
        click(tags.getChildAt(1).findViewById(R.id.btnTag));
        assertEquals(GameDetailActivity.class.getName(), opened(screen));
    }

    void search(String keyword) {
        ((EditText) screen.findViewById(R.id.edt_search)).setText(keyword);
        click(screen.findViewById(R.id.btn_search));
    }

    String history() {
        return ConfigHelper.getInstance(screen).getString("search.history");
    }

    @Test
    public void keywordsListTheirGamesAndTheHistorySearchesAgain() throws Exception {
        View results = screen.findViewById(R.id.recy_search_result);
        ViewGroup history = (ViewGroup) screen.findViewById(R.id.recySearchHistory);
        assertEquals(List.of(screen.getString(R.string.no_data)), texts(screen.findViewById(R.id.search_history)));
        search("赛车");
        waitFor(() -> results.getVisibility() == View.VISIBLE && texts(results).size() > 0);
        assertEquals(List.of("星际赛车"), texts(results));
        click(((ViewGroup) results).getChildAt(0));
        assertEquals(GameDetailActivity.class.getName(), opened(screen));
        search("无此游戏");
        View none = screen.findViewById(R.id.tv_search_none);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertTrue(none.getGlobalVisibleRect(new Rect()));
        assertEquals("[\"无此游戏\",\"赛车\"]", history());

        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pnl_search_panels).getVisibility());
        assertEquals(List.of("无此游戏", "赛车", "清空搜索历史"), texts(history));
        click(history.getChildAt(1).findViewById(R.id.pnl_item));
        waitFor(() -> texts(results).equals(List.of("星际赛车")));
        assertEquals("[\"赛车\",\"无此游戏\"]", history());

        screen.onBackPressed();
        click(history.getChildAt(1).findViewById(R.id.iv_del));
        assertEquals("[\"赛车\"]", history());
        assertEquals(List.of("赛车", "清空搜索历史"), texts(history));
        click(history.getChildAt(1));
        assertEquals("[]", history());
        assertEquals(0, history.getChildCount());
    }
}
