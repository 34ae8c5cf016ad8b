/*
 * Updates the current user through the game store API's putUsersMeNickname request, sending the
 * stored UserExtra, and emits the User it returns. putUsersMeNickname2 performs the blocking call,
 * passing a RetrofitError to ApiManager.dispatchError and the Response<User> to
 * ApiManager.dispatchResponse.
 */
package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.User;
import cn.com.obvotor.gamestore.api.type.UserExtra;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class PutUsersMeNicknameOnSubscribe implements Observable.OnSubscribe<User> {
    /**
     * Request body, fixed at construction and reused by every subscription.
     */
    final UserExtra userExtra;

    PutUsersMeNicknameOnSubscribe(UserExtra userExtra) {
        this.userExtra = userExtra;
    }

    public void putUsersMeNickname2(Subscriber<? super User> subscriber) {
        Response<User> response = null;
        try {
            response = GameStoreApiFactory.getGameStoreApi().putUsersMeNickname(userExtra);
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        }
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super User> subscriber) {
        putUsersMeNickname2(subscriber);
    }
}
