/*
 * Reports one LogLoadingAd record to the game store API on subscription. call runs
 * postLogLoadingAd2, which makes the blocking request, sends a RetrofitError to
 * ApiManager.dispatchError and then passes the Void-typed Response to ApiManager.dispatchResponse.
 * Only RetrofitError is caught, so any other exception propagates out of call.
 */
package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.LogLoadingAd;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class PostLogLoadingAdOnSubscribe implements Observable.OnSubscribe<Void> {

    final LogLoadingAd logLoadingAd;

    PostLogLoadingAdOnSubscribe(LogLoadingAd logLoadingAd) {
        this.logLoadingAd = logLoadingAd;
    }

    public void postLogLoadingAd2(
            Subscriber<? super Void> subscriber) {
        Response<Void> response = null;
        try {
            response = GameStoreApiFactory.getGameStoreApi().postLogLoadingAd(logLoadingAd);
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        }
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        postLogLoadingAd2(subscriber);
    }
}
