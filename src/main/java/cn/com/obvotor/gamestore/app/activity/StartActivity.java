/*
 * Splash screen that may show a cached loading ad and then moves on to the guide or main screen.
 * onCreate picks the current ad from the cache by date, records the first active time and whether
 * the day changed, and uploads installed user apps to cache a filtered game list. It then binds
 * views, shows the ad if it still has displays left, and starts a background thread that sleeps
 * before navigating. The navigated flag is shared between that thread and the click handlers, so a
 * click that has already navigated stops the thread from navigating too. onResume uploads
 * analytics logs and, on returning from an ad's game page, goes on to MainActivity.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.statistics.AnalyLogUtil;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.AnalyLog;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.GamesFilter;
import cn.com.obvotor.gamestore.api.type.LoadingAd;
import cn.com.obvotor.gamestore.api.type.LogLoadingAd;
import cn.com.obvotor.gamestore.api.type.LogUserOnline;
import cn.com.obvotor.gamestore.api.type.SimpleApk;
import cn.com.obvotor.gamestore.app.provider.LocalGameProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StartActivity extends BaseActivity {

    /**
     * Displays left for currentAd, read from config or the ad's frequency; showAd saves this value
     * minus one.
     */
    public int adDisplayCount;

    ImageView adImageView;

    ImageView closeButton;

    private List<LoadingAd> loadingAds;

    /**
     * The last ad in the cached list whose date window contains the current time, or null when
     * none does.
     */
    private LoadingAd currentAd;

    /**
     * Set by clickAd and clickClose; the delay thread skips its own navigation when it is true,
     * and onResume uses it to continue to MainActivity.
     */
    boolean navigated = false;

    /**
     * Set by checkNewDay; uploadAnalyticsLog then adds an online record for today.
     */
    private boolean isNewDay = false;

    /**
     * True once showAd has run; it lengthens the wait in waitForAdDuration and stops the image
     * search in showAdImage.
     */
    private boolean adShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        // Ads load before resolveAdDisplayCount, which needs currentAd, and checkNewDay runs
        // before onResume reads isNewDay.
        loadLoadingAds();
        markActiveTime();
        checkNewDay();
        active = false;
        reportInstalledPackages();
        setContentView(R.layout.activity_start);

        ButterKnife.inject(this);
        // Must follow inject because showAd uses adImageView and closeButton, and must precede the
        // delay thread because waitForAdDuration reads adShown.
        resolveAdDisplayCount();
        // The guide screen is chosen when the stored version code is lower than the installed one.
        startActivityDelayed(isNewVersion() ? GuideActivity.class : MainActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        uploadAnalyticsLog();
        // navigated is true here only after a click; after clickAd opens a game page, returning to
        // this screen goes on to MainActivity.
        if (navigated) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void reportInstalledPackages() {
        List<PackageInfo> localPackages = getPackageManager().getInstalledPackages(0);
        GamesFilter filter = new GamesFilter();
        filter.packages = new ArrayList<SimpleApk>();
        for (PackageInfo packageInfo : localPackages) {
            // Only user apps are sent, each with both version fields set to "0".
            if (CommonUtils.isUserApp(packageInfo.applicationInfo)) {
                filter.packages.add(new SimpleApk(packageInfo.packageName, "0", "0"));
            }
        }
        //上传本地安装的应用，将返回的游戏列表缓存在本地
        (ApiManager.fetchFilteredGames(filter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Game>>() {
                    @Override
                    public void call(List<Game> games) {
                        // The returned games are stored twice, in the ApiManager cache and in
                        // LocalGameProvider; errors are ignored and leave the old cache in place.
                        String json = new Gson().toJson(games);
                        ApiManager.saveCache(StartActivity.this, "index/local/game", json);
                        LocalGameProvider.saveGames(StartActivity.this, json);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void uploadAnalyticsLog() {
        AnalyLog analyLog = new AnalyLog();
        analyLog.setApp_downloads(AnalyLogUtil.queryGameDownloadLogs(this, "analy_log_app_download/", 1));
        List<LogUserOnline> userOnlines = AnalyLogUtil.queryUserOnlineLogs(this, "analy_log_user_online/", 1);
        analyLog.setUser_online(userOnlines);
        // On the first launch of a new day, a fresh online record with the time in seconds is put
        // first, creating the list when the query returned null.
        if (isNewDay) {
            LogUserOnline todayLog = new LogUserOnline();
            long currentTime = System.currentTimeMillis() / 1000;
            todayLog.setData(this, currentTime);
            if (analyLog.getUser_online() == null) {
                analyLog.setUser_online(new ArrayList<LogUserOnline>());
            }
            analyLog.getUser_online().add(0, todayLog);
        }
        (ApiManager.uploadAnalyLog(analyLog))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Stored logs are deleted only after a successful upload, so after an
                        // error they stay for the next attempt.
                        AnalyLogUtil.deleteLogs(StartActivity.this, 1);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("GameCenter", "logGameCenterInstall error");
                    }
                });
    }

    private void startActivityDelayed(final Class<?> activityClass) {
        // A plain thread sleeps so the wait does not block the UI thread; it then starts the next
        // screen from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                waitForAdDuration();
                // Skipped when a click already started another screen.
                if (!navigated) {
                    Intent intent = new Intent(StartActivity.this, activityClass);
                    startActivity(intent);
                    finish();
                }
            }
        }).start();
    }

    public void clickAd(View view) {
        // Only type 2 ads open a game page; this screen is not finished, so onResume later
        // forwards to MainActivity.
        if (currentAd != null && currentAd.type == 2) {
            navigated = true;
            Intent intent = GameDetailActivity.newIntent(this, currentAd.gameId);
            startActivity(intent);
            reportAdView(currentAd.id, 0, 1);
        }
    }


    public void clickClose(View view) {
        // Set before starting MainActivity so the delay thread does not start a second screen.
        navigated = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    final void waitForAdDuration() {
        // For example, displayTime 3 gives a 3000 ms wait, while no ad or an ad that was not shown
        // gives 500 ms.
        int sleepTime = (currentAd == null || !adShown) ? 500 : (currentAd.displayTime * 1000);
        SystemClock.sleep(sleepTime);
    }


    private void showAd(String url) {
        ImageUtil.loadImageDirect(adImageView, url);
        closeButton.setVisibility(View.VISIBLE);
        adShown = true;
        // Each display is reported and lowers the stored count by one.
        reportAdView(currentAd.id, 1, 0);
        saveAdDisplayCount();
    }

    private void reportAdView(long adId, int isClick, int isClose) {
        LogLoadingAd loadingAd = new LogLoadingAd(adId, isClick, isClose);
        (ApiManager.uploadLoadingAdLog(loadingAd))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void showAdImage(int screenWidth, List<LoadingAd.AdImg> adImgs) {
        // Uses the first image that fits the screen: width 720 for screens under 1080 px and 1080
        // for wider ones, so a 1440 px screen takes the 1080 image. Other widths are skipped, and
        // with no match no ad is shown and the close button is not made visible.
        for (LoadingAd.AdImg adImg : adImgs) {
            switch (adImg.width) {
                case 720:
                    if (screenWidth < 1080) {
                        showAd(adImg.url);
                    }
                    break;
                case 1080:
                    if (screenWidth >= 1080) {
                        showAd(adImg.url);
                    }
                    break;
            }
            if (adShown) {
                break;
            }
        }
    }

    private void loadLoadingAds() {
        String cacheJson = ApiManager.getCachedValue(this, "index/start/loading/ad");
        if (!TextUtils.isEmpty(cacheJson)) {
            loadingAds = new Gson().fromJson(cacheJson, new TypeToken<List<LoadingAd>>() {
            }.getType());
            long currentTime = System.currentTimeMillis();
            for (LoadingAd loadingAd : loadingAds) {
                // Dates are in seconds and are scaled to milliseconds with a long multiply; the
                // bounds are strict, and when several ads are active the later one wins.
                if (loadingAd.beginDate * 1000L < currentTime && loadingAd.endDate * 1000L > currentTime) {
                    currentAd = loadingAd;
                }
            }
        }
    }


    private void resolveAdDisplayCount() {
        if (currentAd != null) {
            int screenWith = CommonUtils.getScreenWidth(this);
            // The default is currentAd.id, so with nothing stored the stored count, which defaults
            // to the frequency, is used. When another ad was shown last, the count restarts at
            // this ad's frequency; frequency 3 gives shows at counts 3, 2 and 1, then none at 0.
            long showId = ConfigHelper.getInstance(this).getLong("show.loadingad.id", currentAd.id);
            if (showId == currentAd.id) {
                adDisplayCount = ConfigHelper.getInstance(this).getInt("show.loadingad.view", currentAd.displayFrequency);
            } else {
                adDisplayCount = currentAd.displayFrequency;
            }
            if (adDisplayCount > 0) {
                showAdImage(screenWith, currentAd.images);
            }
        }
    }

    private void saveAdDisplayCount() {
        ConfigHelper.getInstance(this).putLong("show.loadingad.id", currentAd.id);
        ConfigHelper.getInstance(this).putInt("show.loadingad.view", adDisplayCount - 1);
    }

    private void checkNewDay() {
        Calendar calendar = Calendar.getInstance();
        // Only the day of month is stored; for example, a stored 5 and today's 6 mark a new day,
        // and saving 6 makes later launches that day see no change.
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        int dayInConfig = ConfigHelper.getInstance(this).getInt("log_day", 0);
        if (today != dayInConfig) {
            isNewDay = true;
            ConfigHelper.getInstance(this).putInt("log_day", today);
        }
    }

    private boolean isNewVersion() {
        int currentVersion = CommonUtils.getVersionCode(this);
        int lastVersion = ConfigHelper.getInstance(this).getInt("version_code", 0);
        // With no stored code the value is 0, so the first launch goes to the guide whenever the
        // version code is positive.
        return lastVersion < currentVersion;
    }

    private void markActiveTime() {
        // Written only once, on the first launch, and never overwritten afterward.
        if (!ConfigHelper.getInstance(this).contains("is.active.true.time")) {
            ConfigHelper.getInstance(this).putLong("is.active.true.time", System.currentTimeMillis());
        }
    }


}
