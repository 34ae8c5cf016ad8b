package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.constants.RequestUrl;
import cn.com.obvotor.gamestore.api.tools.JsonConverter;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Builds the old stack's clients on the store API host, with its envelope converter and
 * the old session's token.
 */
class GameStoreRetrofit {

    static RestAdapter createRestAdapter() {
        return new RestAdapter.Builder()
                .setEndpoint(RequestUrl.getInstance().getApiUrl())
                .setConverter(new JsonConverter())
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if (GameStoreFactory.accessToken != null) {
                            request.addHeader("Authorization", GameStoreFactory.accessToken.tokenType + " " + GameStoreFactory.accessToken.accessToken);
                        }
                        request.addHeader("Platform", "1");
                    }
                }).build();
    }

    GameStore getService() {
        return createRestAdapter().create(GameStore.class);
    }
}
