/*
 * Process-wide holder that lazily builds the shared GameStoreApi and ForumApi proxies and stores
 * the session token and user. The interceptor built in GameStoreApiRetrofit reads accessToken on
 * every request. Setting accessToken changes the headers of later calls without rebuilding
 * anything, and clearSession sends them without Authorization.
 */
package cn.com.obvotor.gamestore.api.interf;

import cn.com.obvotor.gamestore.api.type.AccessToken;
import cn.com.obvotor.gamestore.api.type.User;

public class GameStoreApiFactory {

	private static GameStoreApi gameStoreApi;
    private static ForumApi forumApi;

    /**
     * One lock guards the first creation of both proxies.
     */
    static final Object lock = new Object();

    /**
     * Public and mutable, and read on every outgoing request; assigning it is how a sign-in takes
     * effect.
     */
    public static AccessToken accessToken;
    public static User user;

    public static void clearSession() {
        accessToken = null;
        user = null;
    }

    public static GameStoreApi getGameStoreApi() {
		// Checked again under the lock so that threads racing on first use build only one
		// instance.
		if (gameStoreApi == null) {
            synchronized (lock) {
                if (gameStoreApi == null) {
                    gameStoreApi = createGameStoreApi();
                }
            }
		}
		return gameStoreApi;
	}

    public static ForumApi getForumApi() {
        if (forumApi == null) {
            synchronized (lock) {
                if (forumApi == null) {
                    forumApi = createForumApi();
                }
            }
        }
        return forumApi;
    }


    /**
     * Each creator builds a fresh GameStoreApiRetrofit, which builds both adapters. The first call
     * to each getter therefore creates its own pair, and the proxy it does not return is
     * discarded.
     */
    private static GameStoreApi createGameStoreApi() {
        GameStoreApiRetrofit retrofit = new GameStoreApiRetrofit();
        return retrofit.getGameStoreApi();
	}

    private static ForumApi createForumApi() {
        GameStoreApiRetrofit retrofit = new GameStoreApiRetrofit();
        return retrofit.getForumApi();
    }
}
