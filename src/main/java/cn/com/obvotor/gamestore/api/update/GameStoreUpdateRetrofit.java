/*
 * Builds and caches the Retrofit client for the update endpoint. getService creates it on first
 * use from the API URL that RequestUrl gives. It logs requests in full and adds a Platform header
 * of 1 to every request. Later calls return the cached instance.
 */
package cn.com.obvotor.gamestore.api.update;

import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.constants.RequestUrl;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class GameStoreUpdateRetrofit implements AppConstants {

    private static GameStoreUpdate service;

    public static GameStoreUpdate getService() {
        if (service == null) {
            synchronized (GameStoreUpdateRetrofit.class) {
                createService();
            }
        }
        return service;
    }

    private static GameStoreUpdate createService() {
        // The endpoint is read once here, so the cached service keeps the URL that RequestUrl
        // returned at creation.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(RequestUrl.getInstance().getApiUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Platform", "1");
                    }
                });

        RestAdapter restAdapter = builder.build();
        service = restAdapter.create(GameStoreUpdate.class);

        return service;
    }
}
