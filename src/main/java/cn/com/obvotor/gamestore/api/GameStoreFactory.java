/*
 * Holds one lazily built GameStore client, plus the signed-in user and token, as public static
 * state that clear() resets.
 */
package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.types.AccessToken;
import cn.com.obvotor.gamestore.api.types.User;

public class GameStoreFactory {
    public static User me;
    static final Object monitor = new Object();
    static GameStore sGameStore;
    public static AccessToken accessToken;

    /**
     * Leaves the cached client in place.
     */
    public static void clear() {
        accessToken = null;
        me = null;
    }

    public static GameStore getSingleton() {
        if (sGameStore == null) {
            synchronized (monitor) {
                if (sGameStore == null) {
                    sGameStore = newInstance();
                }
            }
        }
        return sGameStore;
    }

    /**
     * Builds a fresh client on every call, bypassing the cached one.
     */
    public static GameStore newInstance() {
        return new GameStoreRetrofit().getService();
    }

}
