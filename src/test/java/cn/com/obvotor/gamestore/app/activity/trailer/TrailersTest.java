package cn.com.obvotor.gamestore.app.activity.trailer;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.opened;
import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static cn.com.obvotor.gamestore.app.Screens.row;
import static cn.com.obvotor.gamestore.app.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.Screens;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.activity.prevue.PrevueActivity;

import com.pelnelor.sdk.push.storage.AppInfoStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Trailers: the lists, a trailer's detail, reserving (turning push on first) and cancelling. */
@RunWith(RobolectricTestRunner.class)
public class TrailersTest extends AppTestSupport.WithServer {

    @Test
    public void reservingFromTheDetailTurnsPushOnOnceAndAddsItToMineWhereCancellingRemovesIt() throws Exception {
        TrailerActivity list = launch(TrailerActivity.class, null);
        waitFor(() -> texts(list.trailerList).containsAll(List.of("极速漂移", "天空之城", "25人已预约")));
        click(list.rightButton);
        assertEquals(LoginActivity.class.getName(), opened(list));

        Screens.newUser(list);
        ConfigHelper.getInstance(list).putBoolean("is.receive.push", false);
        new AppInfoStore(list).setMsgReceiverOpen(false);
        click(row(list.trailerList, "天空之城"));
        TrailerDetailActivity detail = launch(TrailerDetailActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> "在云端建造你的城市。".equals(detail.introText.getText().toString()));
        assertEquals("SkyCity", detail.secondNameText.getText().toString());
        assertEquals("25人已预约", detail.gameInfoText.getText().toString());
        assertEquals(1, detail.screenshotsRecycler.getChildCount());
        click(detail.subscribeButton);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "已预约".equals(detail.subscribeButton.getText().toString()));
        assertEquals("26人已预约", detail.gameInfoText.getText().toString());
        assertTrue(new AppInfoStore(detail).isMsgReceiverOpen());
        assertTrue(ConfigHelper.getInstance(detail).getBoolean("is.receive.push", false));
        assertFalse(ConfigHelper.getInstance(detail).getBoolean("is.trailer.push.first.remind", true));

        ApiManager.saveCache(list, "index/trailer/mine", "{\"trailers\":[]}"); // kept in another form by an older version
        click(list.rightButton);
        MyTrailerActivity mine = launch(MyTrailerActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> texts(mine.trailerList).contains("天空之城"));
        assertFalse(texts(mine.trailerList).contains("极速漂移"));
        click(row(mine.trailerList, "天空之城").findViewById(R.id.btnSubscribe));
        waitFor(() -> mine.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("您还没有预约游戏", mine.emptyView.getText().toString());
        waitFor(() -> texts(list.trailerList).contains("25人已预约"));
    }

    @Test
    public void trailerTabsShowTheNewTrailersAndMineAsksToSignIn() throws Exception {
        PrevueActivity tabs = launch(PrevueActivity.class, null);
        assertEquals(List.of("新游预告", "我的预约"), texts(tabs.tab));
        FragmentPagerAdapter pages = (FragmentPagerAdapter) tabs.pager.getAdapter();
        waitFor(() -> texts(pages.getItem(0).getView()).contains("天空之城"));
        // the page's view is rebuilt while the page lives on, as a pager or the back stack does
        Fragment page = pages.getItem(0);
        tabs.getSupportFragmentManager().beginTransaction().detach(page).commit();
        tabs.getSupportFragmentManager().executePendingTransactions();
        tabs.getSupportFragmentManager().beginTransaction().attach(page).commit();
        tabs.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> texts(page.getView()).contains("天空之城"));
        View mine = pages.getItem(1).getView();
        click(mine.findViewById(R.id.btnLogin));
        assertEquals(LoginActivity.class.getName(), opened(tabs));
        Screens.newUser(tabs);
        waitFor(() -> withText(mine, "您还没有预约游戏") != null);
    }
}
