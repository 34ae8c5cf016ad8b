/*
 * Fetches the current user's record from the game store API on subscription. call runs
 * getUsersMe2, which makes the blocking getUsersMe request, routes a RetrofitError to
 * ApiManager.dispatchError and passes the Response<User> to ApiManager.dispatchResponse.
 */
package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.User;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetUsersMeOnSubscribe implements Observable.OnSubscribe<User> {

    public void getUsersMe2(Subscriber<? super User> subscriber) {
        Response<User> response = null;
        try {
            response = GameStoreApiFactory.getGameStoreApi().getUsersMe();
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        }
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super User> subscriber) {
        getUsersMe2(subscriber);
    }
}
