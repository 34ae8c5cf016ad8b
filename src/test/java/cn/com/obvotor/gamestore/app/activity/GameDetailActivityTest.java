package cn.com.obvotor.gamestore.app.activity;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.opened;
import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.ApiTestSupport;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.AccountInfo;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.activity.category.CategoryDetailActivity;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.holder.CommentsViewHolder;
import cn.com.obvotor.gamestore.app.tools.constant.IntentExtras;

import com.obvotor.library.ngdsdownload.DownloadHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A game's page, opened from a list: detail, keymap and comments; comment, rate and praise when signed in. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest extends AppTestSupport.WithServer {

    /** Opens the game's row in a category as a user does; waits for the detail to load. */
    static GameDetailActivity open(int category, String name) throws Exception {
        CategoryDetailActivity list = launch(CategoryDetailActivity.class, CategoryDetailActivity.createIntent(
                RuntimeEnvironment.getApplication(), ApiTestSupport.get(ApiManager.fetchCategories()).get(category)));
        RecyclerView rows = list.recyGame.getRefreshableView();
        waitFor(() -> rows.getChildCount() > 0 && texts(rows).contains(name));
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) {
                row = rows.getChildAt(i);
                click(row);
            }
        }
        GameDetailActivity detail = launch(GameDetailActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> detail.gameDetail != null);
        // the list and the page show the game's stars alike
        assertEquals(((RatingBar) row.findViewById(R.id.rbStars)).getRating(), detail.rbStars.getRating(), 0);
        return detail;
    }

    static void signIn() throws Exception {
        GameStoreApiFactory.accessToken = ApiTestSupport.get(ApiManager.signIn(
                new AccountInfo("player@gamestore.invalid", "secret1")));
        GameStoreApiFactory.user = ApiTestSupport.get(ApiManager.fetchCurrentUser());
    }

    @Test
    public void aGameFromAListShowsItsDetailKeymapAndCommentsAndAsksSignedOutUsersToLogIn() throws Exception {
        GameDetailActivity detail = open(1, "星际赛车");
        assertEquals(101, detail.gameDetail.getId());
        assertEquals("星际赛车", detail.txtName.getText().toString());
        assertEquals("StarRacer", detail.txtSecondName.getText().toString());
        assertTrue(detail.txtGameInfo.getText().toString().startsWith("1.2 | "));
        assertEquals("在星际赛道上驾驶飞车竞速。", detail.txtIntro.getText().toString());
        assertEquals("开发商：Nebula Studio", detail.txtGameDev.getText().toString());
        assertEquals("分类：赛车", detail.txtGameCategory.getText().toString());
        assertEquals("适配：完美适配", detail.txtGameAdaptation.getText().toString());
        assertEquals(4.5f, detail.rbStars.getRating(), 0);
        assertEquals(2, detail.recyScreenshots.getChildCount());
        ViewGroup information = (ViewGroup) detail.findViewById(R.id.lvGameInfo);
        waitFor(() -> information.getChildCount() > 0);
        assertTrue(texts(information).contains("星际赛车漂移技巧"));
        assertEquals(View.VISIBLE, detail.pnlDetail.getVisibility());
        detail.clickIntroMore();
        assertEquals(Integer.MAX_VALUE, detail.txtIntro.getMaxLines());
        assertEquals(View.GONE, detail.txtIntroMore.getVisibility());

        click(detail.tabKeymap);
        assertEquals(View.VISIBLE, detail.pnlKeymap.getVisibility());
        assertEquals(View.GONE, detail.pnlDetail.getVisibility());
        assertEquals(List.of("A", "加速", "B", "刹车"), texts(detail.recyKeymap));

        click(detail.tabTopComment);
        assertTrue(detail.tabComment.isSelected());
        waitFor(() -> detail.lvComment.getChildCount() > 0);
        assertTrue(texts(detail.lvComment).contains("画面很棒，手感流畅。"));
        assertEquals(View.VISIBLE, detail.btnLogin.getVisibility());
        assertEquals(View.GONE, detail.pnlSend.getVisibility());
        assertEquals(View.GONE, detail.pnlCommentUser.getVisibility());
        click(detail.btnLogin);
        assertEquals(LoginActivity.class.getName(), opened(detail));
    }

    @Test
    public void aSignedInUserCommentsRatesAndPraises() throws Exception {
        signIn();
        GameDetailActivity detail = open(0, "地牢勇士");
        click(detail.tabComment);
        assertEquals(View.GONE, detail.btnLogin.getVisibility());
        assertEquals(View.VISIBLE, detail.pnlSend.getVisibility());
        assertFalse(detail.btnSend.isEnabled());
        String text = "好玩 " + System.nanoTime();
        detail.edtComment.setText(text);
        assertTrue(detail.btnSend.isEnabled());
        click(detail.btnSend);
        waitFor(() -> texts(detail.lvComment).contains(text));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", detail.edtComment.getText().toString());

        assertEquals(View.VISIBLE, detail.pnlCommentUser.getVisibility());
        assertFalse(detail.btnStars.isEnabled());
        detail.rbCommentStars.setRating(4);
        click(detail.btnStars);
        waitFor(() -> detail.pnlCommentUser.getVisibility() == View.GONE);
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4f, ApiTestSupport.get(ApiManager.fetchGameDetail(102)).getStarsMe(), 0);

        CommentsViewHolder mine = null;
        for (int i = 0; i < detail.lvComment.getChildCount(); i++) {
            CommentsViewHolder row = (CommentsViewHolder) detail.lvComment.getChildAt(i).getTag();
            mine = row.txtContent.getText().toString().equals(text) ? row : mine;
        }
        CommentsViewHolder praised = mine;
        click(praised.txtPraised);
        waitFor(() -> praised.txtPraised.isSelected());
        assertEquals("1", praised.txtPraised.getText().toString());
        assertTrue(ApiTestSupport.get(ApiManager.fetchComments(102, 0, 20)).stream()
                .anyMatch(c -> c.getContent().equals(text) && c.isPraised() && c.getPraisedTotal() == 1));
    }

    @Test
    public void theDownloadButtonFollowsTheDownload() throws Exception {
        AppTestSupport.online(true);
        GameDetailActivity detail = open(1, "极速漂移");
        assertEquals("下载", detail.btnDownload.getText().toString());
        assertEquals(View.GONE, detail.txtPercentage.getVisibility());
        click(detail.btnDownload);
        String url = detail.gameDetail.getDownloadUrl();
        assertTrue(DownloadHelper.getInstance(detail).getDownloadMap().containsKey(url));
        EventBus.getBus().post(new DownloadEvent(url, 1));
        assertEquals("下载中", detail.btnDownload.getText().toString());
        assertEquals("0%", detail.txtPercentage.getText().toString());
        click(detail.btnDownload);
        assertEquals(cn.com.obvotor.gamestore.app.activity.download.DownloadActivity.class.getName(), opened(detail));
        DownloadHelper.getInstance(detail).pauseDownload(url);
        EventBus.getBus().post(new DownloadEvent(url, 2));
        assertEquals("继续", detail.btnDownload.getText().toString());
    }

    @Test
    public void aGameTheStoreDoesNotHaveShowsTheServersMessage() throws Exception {
        launch(GameDetailActivity.class, GameDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 999));
        waitFor(() -> "游戏不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
