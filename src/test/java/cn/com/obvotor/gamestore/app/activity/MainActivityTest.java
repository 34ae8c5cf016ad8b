package cn.com.obvotor.gamestore.app.activity;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.ApiTestSupport;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.LoginEvent;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.type.AccountInfo;
import cn.com.obvotor.gamestore.api.type.GamesFilter;
import cn.com.obvotor.gamestore.api.type.SimpleApk;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.activity.download.DownloadActivity;
import cn.com.obvotor.gamestore.app.activity.local.LocalGameActivity;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.activity.search.SearchActivity;
import cn.com.obvotor.gamestore.app.activity.settings.SettingsActivity;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Home: four tabs from the server, search, side menu, downloads, the updates bar, ad prefetch, push token. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport.WithServer {

    String opened(MainActivity activity, View view) {
        click(view);
        return AppTestSupport.opened(activity);
    }

    @Test
    public void tabsLoadFromTheServerAndAdsArePrefetched() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        assertEquals(List.of("精选", "排行", "分类", "专题"), texts(activity.tab));
        waitFor(() -> {
            List<String> shown = texts(activity.pager);
            // sift: recommended, ranking: numbered, sort: categories, special: specials
            return shown.contains("年度最佳赛车") && shown.contains("1.地牢勇士")
                    && shown.contains("益智") && shown.contains("新手推荐");
        });
        waitFor(() -> ApiManager.getCachedValue(activity, "index/start/loading/ad") != null);
        assertTrue(ApiManager.getCachedValue(activity, "index/main/ranking/").contains("星际赛车"));
    }

    @Test
    public void titleSideMenuAndDownloadsOpenTheirScreens() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        assertEquals(SearchActivity.class.getName(), opened(activity, activity.findViewById(R.id.title_search)));
        assertEquals(DownloadActivity.class.getName(), opened(activity, activity.rightButton));
        assertEquals(View.GONE, activity.iconView.getVisibility());
        DownloadHelper.getInstance(activity).addDownload(server.getBaseUrl() + "/files/x.apk",
                activity.getCacheDir().getPath(), "x.apk", 1, "", "", new HashMap<String, String>());
        EventBus.getBus().post(new DownloadEvent("", 0));
        assertEquals(View.VISIBLE, activity.iconView.getVisibility());
        click(activity.findViewById(R.id.title_left));
        View menu = ((View) activity.tab.getRootView()).findViewById(R.id.layout_left_menu);
        assertEquals(View.VISIBLE, ((View) menu.getParent()).getVisibility());
        List<String> items = texts(menu);
        assertEquals("点击登录", items.get(0));
        String[] screens = {LoginActivity.class.getName(), LocalGameActivity.class.getName(),
                DeviceManageActivity.class.getName(), SettingsActivity.class.getName()};
        View avatar = menu.findViewById(R.id.avatar_container);
        assertEquals(screens[0], opened(activity, avatar));
        for (int i = 1; i < screens.length; i++) {
            assertEquals(screens[i], opened(activity, ((ViewGroup) menu).getChildAt(i)));
        }
    }

    @Test
    public void updatesBarShowsTheCountForAWhileWhenTheSettingIsOn() throws Exception {
        PackageInfo old = new PackageInfo();
        old.packageName = "com.example.starracer";
        old.versionCode = 1;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        GamesFilter filter = new GamesFilter();
        filter.packages = List.of(new SimpleApk(old.packageName, "0", "0"));
        ApiManager.saveCache(RuntimeEnvironment.getApplication(), "index/local/game",
                new Gson().toJson(ApiTestSupport.get(ApiManager.fetchFilteredGames(filter))));
        MainActivity activity = launch(MainActivity.class, null);
        assertEquals("有1款游戏可以更新", activity.tvUpdateGameNum.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.VISIBLE, activity.tvUpdateGameNum.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, activity.tvUpdateGameNum.getVisibility());

        ConfigHelper.getInstance(activity).putBoolean("is.game.update.remind", false);
        MainActivity off = launch(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.GONE, off.tvUpdateGameNum.getVisibility());
    }

    @Test
    public void aSignInRegistersThePushToken() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        GameStoreApiFactory.accessToken = ApiTestSupport.get(ApiManager.signIn(
                new AccountInfo("player@gamestore.invalid", "secret1")));
        GameStoreApiFactory.user = ApiTestSupport.get(ApiManager.fetchCurrentUser());
        ApiManager.saveUserCache(activity);
        int tokens = server.getStore().received("/push/token").size();
        EventBus.getBus().post(new LoginEvent());
        waitFor(() -> server.getStore().received("/push/token").size() == tokens + 1);
        JsonObject sent = server.getStore().received("/push/token").get(tokens).getAsJsonObject();
        assertEquals("1", sent.get("user_id").getAsString());
        assertTrue(sent.get("token").getAsString().length() > 0);
    }
}
