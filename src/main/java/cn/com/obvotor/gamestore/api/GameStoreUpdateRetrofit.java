package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.types.Response;
import cn.com.obvotor.gamestore.api.types.UpdateResponse;
import cn.com.obvotor.gamestore.api.types.params.UpdateRequest;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The old stack's client of the self-update check.
 */
class GameStoreUpdateRetrofit {
    private static GameStoreUpdate service;

    interface GameStoreUpdate {
        @POST("/pkgs")
        Response<UpdateResponse> update(@Body UpdateRequest request);
    }

    static synchronized GameStoreUpdate getService() {
        if (service == null) {
            service = GameStoreRetrofit.createRestAdapter().create(GameStoreUpdate.class);
        }
        return service;
    }
}
