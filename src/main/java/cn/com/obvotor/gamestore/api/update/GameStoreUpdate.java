/*
 * Retrofit endpoint for the update check: posts an UpdateRequest as the body to /pkgs and returns
 * the wrapped UpdateResponse synchronously.
 */
package cn.com.obvotor.gamestore.api.update;

import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.http.Body;
import retrofit.http.POST;

public interface GameStoreUpdate {

    @POST("/pkgs")
    Response<UpdateResponse> update(@Body UpdateRequest updateRequest);
}
