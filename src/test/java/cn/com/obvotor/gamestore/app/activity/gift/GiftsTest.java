package cn.com.obvotor.gamestore.app.activity.gift;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.opened;
import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static cn.com.obvotor.gamestore.app.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.ApiTestSupport;
import cn.com.obvotor.gamestore.api.type.Gift;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.Screens;
import cn.com.obvotor.gamestore.app.activity.combo.ComboActivity;
import cn.com.obvotor.gamestore.app.activity.combo.ComboDetailActivity;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

/** Gifts: the gift tabs and the gift list, taking and copying keys, my keys, the gift details. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest extends AppTestSupport.WithServer {

    /** The button in the row that shows the text. */
    static Button buttonBy(View root, String text) {
        ViewGroup row = (ViewGroup) withText(root, text).getParent().getParent();
        return (Button) row.findViewById(R.id.btnAction);
    }

    static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Types the code into the gift code dialog and confirms it. */
    static void enterCode(String code) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.find(dialog.getWindow().getDecorView(), EditText.class).setText(code);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static List<String> keysShown(View view) {
        return texts(view).stream().filter(t -> t.startsWith("SR-")).collect(Collectors.toList());
    }

    @Test
    public void giftTabsListGamesWithGiftsTakeKeysWithTheirCodesAndListMine() throws Exception {
        ComboActivity activity = launch(ComboActivity.class, null);
        assertEquals("游戏礼包", texts(activity.tab).get(0));
        waitFor(() -> withText(activity.pager, "星际赛车:VIP礼包") != null);
        assertTrue(texts(activity.pager).contains("星际赛车"));
        click(buttonBy(activity.pager, "星际赛车:新手礼包"));
        assertEquals(LoginActivity.class.getName(), opened(activity));

        Screens.newUser(activity);
        Button take = buttonBy(activity.pager, "星际赛车:新手礼包");
        click(take);
        waitFor(() -> "已领取".equals(take.getText().toString()));
        assertFalse(take.isEnabled());
        Button vip = buttonBy(activity.pager, "星际赛车:VIP礼包");
        click(vip);
        enterCode("race2024");
        waitFor(() -> "已领取".equals(vip.getText().toString()));

        ComboActivity again = launch(ComboActivity.class, null);
        View mine = ((FragmentPagerAdapter) again.pager.getAdapter()).getItem(1).getView();
        waitFor(() -> keysShown(mine).size() == 2);
        click(withText(mine, "复制"));
        assertEquals(keysShown(mine).get(0), clipboard(again));
    }

    static Gift gift(int index) throws Exception {
        return ApiTestSupport.get(ApiManager.fetchGiftList(0, 20)).getData().get(0).getGifts().get(index);
    }

    @Test
    public void giftDetailShowsContentDatesAndRemainingAndTheUsersKeyOnceSignedIn() throws Exception {
        Gift gift = gift(0);
        Context app = RuntimeEnvironment.getApplication();
        ComboDetailActivity detail = launch(ComboDetailActivity.class, ComboDetailActivity.newIntent(app, gift, null));
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("金币x1000，加速道具x5"));
        assertTrue(texts(screen).containsAll(List.of("星际赛车:新手礼包", "2024-01-01 至 2099-12-31", "新玩家专属礼包",
                "剩余：" + gift.leftNum + "/" + gift.totalNum)));
        click(withText(screen, "领取"));
        assertEquals(LoginActivity.class.getName(), opened(detail));

        Screens.newUser(detail);
        click(withText(screen, "领取"));
        waitFor(() -> withText(screen, "复制") != null);
        String shown = texts(screen).stream().filter(t -> t.startsWith("礼包码：SR-NEW-")).findFirst().get();
        ComboDetailActivity again = launch(ComboDetailActivity.class, ComboDetailActivity.newIntent(app, gift, null));
        View later = again.getWindow().getDecorView();
        waitFor(() -> texts(later).contains(shown));
        click(withText(later, "复制"));
        assertEquals(shown.substring(4), clipboard(again));
    }

    @Test
    public void giftListLoadsAndItsDetailAsksForTheCodeOfACodeGift() throws Exception {
        GiftsActivity list = launch(GiftsActivity.class, null);
        waitFor(() -> texts(list.ptrRvGifts).containsAll(List.of("星际赛车:新手礼包", "星际赛车:VIP礼包", "方块消除:开局礼包")));
        click(list.rightButton);
        assertEquals(LoginActivity.class.getName(), opened(list));
        Screens.newUser(list);
        click(Screens.row(list.ptrRvGifts, "星际赛车:VIP礼包"));
        GiftDetailActivity detail = launch(GiftDetailActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> "领取".equals(detail.btnAction.getText().toString()));
        click(detail.btnAction);
        enterCode("WRONG");
        waitFor(() -> "礼包验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.btnAction);
        enterCode("RACE2024");
        waitFor(() -> detail.tvGiftKey.getText().toString().startsWith("SR-VIP-"));

        click(list.rightButton);
        MyGiftKeysActivity mine = launch(MyGiftKeysActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> texts(mine.refreshList).contains(detail.tvGiftKey.getText().toString()));
    }
}
