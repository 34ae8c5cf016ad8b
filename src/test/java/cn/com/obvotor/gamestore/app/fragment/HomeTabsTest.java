package cn.com.obvotor.gamestore.app.fragment;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.tab;
import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.obvotor.gamestore.R;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.activity.MainActivity;
import cn.com.obvotor.gamestore.app.activity.category.CategoryDetailActivity;
import cn.com.obvotor.gamestore.app.activity.special.SpecialDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home tabs: ranking orders and pages, a category and a special open their games. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    MainActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
        home = launch(MainActivity.class, null);
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /** Opens the row of a tab's list and returns the screen it starts, launched. */
    <T extends android.app.Activity> T openRow(RecyclerView list, int row, Class<T> type) throws Exception {
        waitFor(() -> list.getChildCount() > row);
        click(list.getChildAt(row));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    @Test
    public void rankingHeaderSwitchesTheOrderAndPagingAddsNoRepeats() throws Exception {
        RankingFragment ranking = tab(home, 1);
        RecyclerView list = ranking.recyRanking.getRefreshableView();
        waitFor(() -> texts(list).contains("1.地牢勇士"));
        View total = list.getChildAt(0).findViewById(R.id.tvTabTotal);
        click(total);
        waitFor(() -> texts(list).contains("1.方块消除"));
        assertTrue(total.isSelected());
        ranking.onPullUpToRefresh(ranking.recyRanking);
        // each load shows a progress dialog until its answer is in
        waitFor(() -> ranking.page == 4 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, list.getChildCount());
        ranking.onPullDownToRefresh(ranking.recyRanking); // page 0 until the first page is back
        waitFor(() -> ranking.page == 4 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1.方块消除", texts(list.getChildAt(1)).get(0));
    }

    @Test
    public void categoryOpensItsGamesPaged() throws Exception {
        SortFragment sort = tab(home, 2);
        CategoryDetailActivity detail = openRow(sort.recyclerView.getRefreshableView(), 1, CategoryDetailActivity.class);
        assertEquals("赛车", detail.titleText.getText().toString());
        RecyclerView games = detail.recyGame.getRefreshableView();
        waitFor(() -> texts(games).contains("星际赛车") && texts(games).contains("极速漂移"));
        detail.onPullUpToRefresh(detail.recyGame);
        waitFor(() -> !detail.recyGame.isRefreshing());
        assertEquals(2, games.getChildCount());
        assertTrue(ApiManager.getCachedValue(detail, "index/category/detail/2").contains("极速漂移"));
    }

    @Test
    public void specialOpensItsHeaderAndGamesCachedUnderItsId() throws Exception {
        SpecialFragment special = tab(home, 3);
        SpecialDetailActivity detail = openRow(special.recyclerView.getRefreshableView(), 0, SpecialDetailActivity.class);
        assertEquals("赛车专题", detail.nameView.getText().toString());
        assertEquals("速度与激情", detail.descView.getText().toString());
        waitFor(() -> texts(detail.gameList).contains("星际赛车") && texts(detail.gameList).contains("极速漂移"));
        assertTrue(ApiManager.getCachedValue(detail, "index/special/detail/1").contains("极速漂移"));
        assertNull(ApiManager.getCachedValue(detail, "index/special/detail/2"));
        List<String> shown = texts(detail.gameList);
        assertTrue(shown.contains("年度最佳赛车"));
    }
}
