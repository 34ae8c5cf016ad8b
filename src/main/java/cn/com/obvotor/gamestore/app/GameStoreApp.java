/*
 * The app's Application class, set up as each process starts. onCreate restores the saved login
 * into GameStoreFactory's static fields, reads the request environment from manifest meta-data,
 * and registers for push under a tag also taken from meta-data. It then starts the download
 * service and points one receiver at seven download broadcast actions. getInstance exposes the
 * running instance once onCreate has stored it, and onTerminate releases the database and that
 * receiver.
 */
package cn.com.obvotor.gamestore.app;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import bz.tsung.android.objectify.NoSuchPreferenceFoundException;
import bz.tsung.android.objectify.ObjectPreferenceLoader;

import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.constants.RequestUrl;
import cn.com.obvotor.gamestore.api.db.DBManager;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.types.AccessToken;
import cn.com.obvotor.gamestore.api.types.User;
import cn.com.obvotor.gamestore.app.receiver.DownloadSuccessReceiver;
import cn.com.obvotor.gamestore.app.receiver.PushMessageReceiver;

import com.valvavia.app.KF5Application;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.pelnelor.sdk.push.PushAPI;
import com.pelnelor.sdk.push.db.bean.TagEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GameStoreApp extends KF5Application {
    /**
     * Stays null until onCreate assigns it, which happens after restoreSession and initRequestUrl,
     * so code reached from those two steps cannot use getInstance.
     */
    static GameStoreApp instance = null;
    private DownloadSuccessReceiver downloadReceiver;

    public static GameStoreApp getInstance() {
        return instance;
    }

    /**
     * 初始化推送
     */
    private void initPush(Context context) {
        List<TagEntity> tagList = new ArrayList<>();
        // The push tag list holds exactly one entry, built from the name that getPushTag returns.
        tagList.add(new TagEntity(getPushTag(), 17));
        PushAPI.setAppTags(context, tagList);
        PushAPI.registerReceiver(context, PushMessageReceiver.class);
        PushAPI.startWork(context);

    }

    /**
     * 恢复上次登录的账号
     */
    private void restoreSession() {
        try {
            // Both loads share one try block. If the token is missing, the user is never loaded,
            // and both static fields keep whatever values they held before. If only the user is
            // missing, the token is set but me is left unchanged.
            GameStoreFactory.accessToken = new ObjectPreferenceLoader<AccessToken>(this, "auth", AccessToken.class).load();
            GameStoreFactory.me = new ObjectPreferenceLoader<User>(this, "login.user", User.class).load();
        } catch (NoSuchPreferenceFoundException ignore) {
        }
    }

    private void initRequestUrl() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The environment value comes from the application's manifest meta-data and is handed to
        // RequestUrl unchanged.
        String environment = appInfo.metaData.getString("environment");
        RequestUrl.getInstance().setEnvironment(environment);
    }

    private String getPushTag() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String routerName = appInfo.metaData.getString("push_index");
        // Maps the push_index meta-data to a tag: "out" becomes "ngds.an", "luck" becomes
        // "ngds.luck" and "dev" becomes "ngds.dev". Any other value falls through the switch and
        // is returned as written.
        switch (routerName) {
            case "out":
                routerName = "ngds.an";
                break;
            case "luck":
                routerName = "ngds.luck";
                break;
            case "dev":
                routerName = "ngds.dev";
                break;
        }
        return routerName;
    }

    private void initDownload() {
        // Decided once at startup: downloads may use mobile data when Wi-Fi is connected right now
        // or when the "is.mobile.download" setting is true (default false).
        boolean allowRoaming = CommonUtils.isWifiConnected(this) || ConfigHelper.getInstance(this).getBoolean("is.mobile.download", false);
        DownloadHelper.getInstance(this).startDownloadService(allowRoaming);
        downloadReceiver = new DownloadSuccessReceiver();
        // The same receiver object is registered once for each of the seven download actions, so a
        // single instance handles complete, running, paused, failed, pending, remove and md5-error
        // broadcasts.
        registerReceiver(downloadReceiver, new IntentFilter("com.obvotor.lib.download.action.download.complete"));
        registerReceiver(downloadReceiver, new IntentFilter("com.obvotor.lib.download.action.download.running"));
        registerReceiver(downloadReceiver, new IntentFilter("com.obvotor.lib.download.action.download.PAUSED"));
        registerReceiver(downloadReceiver, new IntentFilter("com.obvotor.lib.download.action.download.FAILED"));
        registerReceiver(downloadReceiver, new IntentFilter("com.obvotor.lib.download.action.download.PENDING"));
        registerReceiver(downloadReceiver, new IntentFilter("com.obvotor.lib.download.action.download.REMOVE"));
        registerReceiver(downloadReceiver, new IntentFilter("com.obvotor.lib.download.action.download.error.md5"));
    }

    private void unregisterDownloadReceiver() {
        // One unregisterReceiver call removes every filter registered for this receiver, so the
        // seven registrations need no matching calls.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobclickAgent.updateOnlineConfig(this);
        restoreSession();
        // An empty VmPolicy builder replaces any VM policy with one that detects nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        initRequestUrl();
        instance = this;
        initPush(this);
        initDownload();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so this cleanup cannot
        // be relied on for real devices.
        DBManager.getInstance(this).release();
        unregisterDownloadReceiver();
        super.onTerminate();
    }
}
