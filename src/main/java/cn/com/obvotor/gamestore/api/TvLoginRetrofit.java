package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.types.Response;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The old stack's client of the TV sign-in confirmation (a QR code shown on the TV).
 */
class TvLoginRetrofit {
    private static TvLogin service;

    interface TvLogin {
        @GET("/users/signin/confirm")
        Response<Void> tvLogin(@Query("type") String type, @Query("code") String code);
    }

    static synchronized TvLogin getService() {
        if (service == null) {
            service = GameStoreRetrofit.createRestAdapter().create(TvLogin.class);
        }
        return service;
    }
}
