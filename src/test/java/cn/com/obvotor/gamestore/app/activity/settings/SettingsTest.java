package cn.com.obvotor.gamestore.app.activity.settings;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.opened;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.ApiTestSupport;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.tools.DownloadUtil;
import cn.com.obvotor.gamestore.app.AppTestSupport;

import com.google.gson.JsonObject;
import com.pelnelor.sdk.push.storage.AppInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;


/** Settings: its three screens, the switches, about with the update check, feedback (and the older about and feedback). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport.WithServer {

    @Test
    public void switchesKeepTheirValues() throws Exception {
        SettingsActivity settings = launch(SettingsActivity.class, null);
        click(settings.findViewById(R.id.settings_feedback));
        assertEquals(FeedbackActivity.class.getName(), opened(settings));
        click(settings.findViewById(R.id.settings_about));
        assertEquals(AboutActivity.class.getName(), opened(settings));
        click(settings.findViewById(R.id.settings_config));
        assertEquals(ConfigSettingsActivity.class.getName(), opened(settings));

        ConfigSettingsActivity screen = launch(ConfigSettingsActivity.class, null);
        Switch[] switches = {screen.pushSwitch, screen.netSwitch, screen.installSwitch, screen.gameUpdateSwitch};
        String[] keys = {"is.receive.push", "is.mobile.download", "is.install.del.file", "is.game.update.remind"};
        boolean[] defaults = {true, false, true, true};
        ConfigHelper config = ConfigHelper.getInstance(screen);
        assertTrue(new AppInfoStore(screen).isMsgReceiverOpen());
        for (int i = 0; i < switches.length; i++) {
            assertEquals(defaults[i], switches[i].isChecked());
            click(switches[i]);
            assertEquals(!defaults[i], config.getBoolean(keys[i], defaults[i]));
        }
        // receiving pushes is the push SDK's own setting too
        assertFalse(new AppInfoStore(screen).isMsgReceiverOpen());
        ConfigSettingsActivity again = launch(ConfigSettingsActivity.class, null);
        assertFalse(again.pushSwitch.isChecked());
        assertTrue(again.netSwitch.isChecked());
        assertFalse(again.installSwitch.isChecked());
        assertFalse(again.gameUpdateSwitch.isChecked());
        // read where downloads start: on mobile data a game is queued without asking
        ConnectivityManager cm = (ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        assertTrue(DownloadUtil.downloadGame(again, ApiTestSupport.get(ApiManager.searchGames("方块", 0, 20)).get(0)));
    }

    /** The newer build the server offers, in the dialog the check opens. */
    static void assertUpdateOffered(Activity screen, int button) throws Exception {
        ShadowAlertDialog.reset();
        click(screen.findViewById(button));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("全新界面，下载更快"));
        dialog.dismiss();
    }

    @Test
    public void aboutShowsTheVersionAndChecksForAnUpdate() throws Exception {
        AboutActivity about = launch(AboutActivity.class, null);
        assertEquals("版本 0.2.19", about.versionText.getText().toString());
        assertUpdateOffered(about, R.id.btn_check_new_version);

        Activity older = launch(cn.com.obvotor.gamestore.app.activity.setting.AboutActivity.class, null);
        assertEquals("版本 0.2.19 (26)", ((TextView) older.findViewById(R.id.version)).getText().toString());
        assertUpdateOffered(older, R.id.official_website);
    }

    @Test
    public void feedbackSendsContactAndContentRefusesEmptyAndClears() throws Exception {
        int sent = server.getStore().received("/feedbacks").size();
        FeedbackActivity feedback = launch(FeedbackActivity.class, null);
        feedback.contactEdit.setText("player@gamestore.invalid");
        click(feedback.findViewById(R.id.activity_title_right_button));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        feedback.contentEdit.setText("  下载太慢  ");
        click(feedback.findViewById(R.id.activity_title_right_button));
        waitFor(() -> server.getStore().received("/feedbacks").size() == sent + 1);
        JsonObject body = server.getStore().received("/feedbacks").get(sent).getAsJsonObject();
        assertEquals("下载太慢", body.get("content").getAsString());
        assertEquals("player@gamestore.invalid", body.get("contact").getAsString());
        assertEquals("1", body.get("platform").getAsString());
        waitFor(() -> feedback.contentEdit.length() == 0);
        assertEquals(0, feedback.contactEdit.length());

        Activity older = launch(cn.com.obvotor.gamestore.app.activity.feedback.FeedbackActivity.class, null);
        click(older.findViewById(R.id.commit));
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        ((EditText) older.findViewById(R.id.content)).setText("手柄断线");
        click(older.findViewById(R.id.commit));
        waitFor(() -> server.getStore().received("/feedbacks").size() == sent + 2);
        waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
    }
}
