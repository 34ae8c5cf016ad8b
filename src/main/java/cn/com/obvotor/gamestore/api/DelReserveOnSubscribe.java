/*
 * Wraps one reservation-delete request for a game as an RxJava source. Each subscription runs
 * call, then deleteReserve, which calls the game store API on the subscribing thread and hands the
 * Response<Trailer> to ApiManager.
 */
package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class DelReserveOnSubscribe implements Observable.OnSubscribe<Trailer> {

    /**
     * Id of the game sent with the request; it is fixed at construction, so every subscription
     * repeats the same request.
     */
    final long gameId;

    DelReserveOnSubscribe(long gameId) {
        this.gameId = gameId;
    }

    public void deleteReserve(Subscriber<? super Trailer> subscriber) {
        Response<Trailer> response = null;
        try {
            response = GameStoreApiFactory.getGameStoreApi().delReserve(gameId);
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        }
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super Trailer> subscriber) {
        deleteReserve(subscriber);
    }
}
