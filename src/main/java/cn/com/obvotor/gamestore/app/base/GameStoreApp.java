package cn.com.obvotor.gamestore.app.base;

import android.os.StrictMode;

import bz.tsung.android.objectify.NoSuchPreferenceFoundException;
import bz.tsung.android.objectify.ObjectPreferenceLoader;

import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.types.AccessToken;
import cn.com.obvotor.gamestore.api.types.User;

import com.umeng.analytics.MobclickAgent;

public class GameStoreApp extends App {
    private static GameStoreApp sApp;

    public static GameStoreApp getInstance() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobclickAgent.updateOnlineConfig(this);
        try {
            GameStoreFactory.accessToken = new ObjectPreferenceLoader<AccessToken>(this, "auth", AccessToken.class).load();
            GameStoreFactory.me = new ObjectPreferenceLoader<User>(this, "login.user", User.class).load();
        } catch (NoSuchPreferenceFoundException ignore) {
        }
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    protected void afterCreate() {
        GameStoreApp.sApp = this;
    }

    @Override
    protected void beforeExit() {
    }
}
