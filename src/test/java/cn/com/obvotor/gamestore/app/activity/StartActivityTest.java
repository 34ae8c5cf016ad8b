package cn.com.obvotor.gamestore.app.activity;

import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.ApiTestSupport;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.type.LoadingAd;
import cn.com.obvotor.gamestore.app.AppTestSupport;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storeserver.StoreServer;

/** Launch: the loading ad, the installed-games filter and analytics upload, then guide or home. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
    }

    Intent next(StartActivity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheGuideAfterSendingFilterAndLog() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.starracer";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.GONE, activity.closeButton.getVisibility());
        assertEquals(GuideActivity.class.getName(), next(activity).getComponent().getClassName());
        // (an earlier test's late answer may be cached first)
        waitFor(() -> String.valueOf(ApiManager.getCachedValue(activity, "index/local/game")).contains("\"id\":101"));
        waitFor(() -> server.getStore().received("/log").size() > 0);
    }

    /** Seeds the ad cache as MainActivity does, plus an ad that starts later; this run is no first run. */
    Context returningUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConfigHelper.getInstance(app).putInt("version_code", CommonUtils.getVersionCode(app));
        List<LoadingAd> ads = ApiTestSupport.get(ApiManager.fetchLoadingAds());
        LoadingAd later = new Gson().fromJson(new Gson().toJson(ads.get(0)), LoadingAd.class);
        later.id = 9;
        later.gameId = 102;
        later.beginDate = System.currentTimeMillis() / 1000 + 3600;
        ads.add(later);
        ApiManager.saveCache(app, "index/start/loading/ad", new Gson().toJson(ads));
        return app;
    }

    @Test
    public void adInItsRangeShowsAndAClickOpensItsGame() throws Exception {
        returningUser();
        int reports = server.getStore().received("/loading/ads/statistics").size();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
        activity.adImageView.performClick();
        Intent intent = next(activity);
        assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101L, intent.getLongExtra("game.id", 0));
        waitFor(() -> server.getStore().received("/loading/ads/statistics").size() == reports + 2);
        assertEquals(2, ConfigHelper.getInstance(activity).getInt("show.loadingad.view", 0));
    }

    @Test
    public void adShownAsOftenAsItsFrequencyThenHomeOpens() throws Exception {
        Context app = returningUser();
        ConfigHelper.getInstance(app).putLong("show.loadingad.id", 1);
        ConfigHelper.getInstance(app).putInt("show.loadingad.view", 0);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.GONE, activity.closeButton.getVisibility());
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
