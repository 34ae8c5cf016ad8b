/*
 * Fetches the list of loading ads from the game store API when subscribed. call delegates to
 * getLoadingAds2, which reports a RetrofitError through ApiManager.dispatchError and then passes
 * the Response to ApiManager.dispatchResponse.
 */
package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.LoadingAd;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetLoadingAdsOnSubscribe implements Observable.OnSubscribe<List<LoadingAd>> {
    public void getLoadingAds2(
            Subscriber<? super List<LoadingAd>> subscriber) {
        // Starts as an empty Response rather than null, so if the request throws, dispatchResponse
        // receives this empty object.
        Response<List<LoadingAd>> response = new Response<List<LoadingAd>>();
        try {
            response = GameStoreApiFactory.getGameStoreApi().getLoadingAds();
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        }
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super List<LoadingAd>> subscriber) {
        getLoadingAds2(subscriber);
    }
}
