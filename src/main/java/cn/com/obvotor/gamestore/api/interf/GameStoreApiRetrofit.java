/*
 * Builds the two Retrofit 1 RestAdapters, one for the store API URL and one for the newgamer forum
 * URL. Both share a single RequestInterceptor that stamps every request with auth, device,
 * platform and version headers. The interceptor reads session state from GameStoreApiFactory at
 * request time, not at construction time.
 */
package cn.com.obvotor.gamestore.api.interf;

import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.constants.RequestUrl;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.app.GameStoreApp;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Package-private, so code outside this package reaches the proxies only through
 * GameStoreApiFactory.
 */
class GameStoreApiRetrofit implements AppConstants {

    final GameStoreApi gameStoreApi;
    final ForumApi forumApi;

    GameStoreApiRetrofit() {
        // init gamestoreApi
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The token is checked per request, so signing in or clearing the session changes
                // the headers without rebuilding the adapters.
                if (hasAccessToken()) {
                    // Joins the token type and token value with one space; for example, type
                    // "Bearer" and token "abc" give "Bearer abc".
                    request.addHeader("Authorization", GameStoreApiFactory.accessToken.getTokenType() + " " + GameStoreApiFactory.accessToken.getAccessToken());
                }
                // The device id and version name are looked up from the application context on
                // every request, so GameStoreApp must already have an instance.
                request.addHeader("Device-id", CommonUtils.getDeviceId(GameStoreApp.getInstance().getApplicationContext()));
                request.addHeader("Platform", "1");
                request.addHeader("version", CommonUtils.getVersionName(GameStoreApp.getInstance().getApplicationContext()));
            }
        };

        // BASIC keeps the Authorization header out of the request log
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(RequestUrl.getInstance().getApiUrl()).setLogLevel(RestAdapter.LogLevel.BASIC)
                .setRequestInterceptor(requestInterceptor).build();
        // Both proxies are built in the constructor, so the final fields are set before either
        // getter can be called.
        gameStoreApi = restAdapter.create(GameStoreApi.class);

        //init ForumApi
        RestAdapter forumRestAdapter = new RestAdapter.Builder()
                .setEndpoint(RequestUrl.getInstance().getNewgamerApiUrl()).setLogLevel(RestAdapter.LogLevel.BASIC)
                .setRequestInterceptor(requestInterceptor).build();
        // Uses the same interceptor instance as the store adapter, so forum calls carry identical
        // headers.
        forumApi = forumRestAdapter.create(ForumApi.class);
    }

    final boolean hasAccessToken() {
        return GameStoreApiFactory.accessToken != null;
    }

    public GameStoreApi getGameStoreApi() {
        return this.gameStoreApi;
    }

    public ForumApi getForumApi() {
        return this.forumApi;
    }
}
