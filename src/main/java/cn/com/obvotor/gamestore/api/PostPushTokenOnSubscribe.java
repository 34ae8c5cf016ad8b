/*
 * Registers a PushToken with the game store API when subscribed. postPushToken2 makes the blocking
 * postPushToken call, sends any RetrofitError to ApiManager.dispatchError and then passes the
 * Void-typed Response to ApiManager.dispatchResponse.
 */
package cn.com.obvotor.gamestore.api;

import android.util.Log;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.PushToken;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class PostPushTokenOnSubscribe implements Observable.OnSubscribe<Void> {

    final PushToken pushToken;

    PostPushTokenOnSubscribe(PushToken pushToken) {
        this.pushToken = pushToken;
    }

    public void postPushToken2(Subscriber<? super Void> subscriber) {
        Response<Void> response = null;
        try {
            response = GameStoreApiFactory.getGameStoreApi().postPushToken(pushToken);
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        } catch (Exception e) {
            Log.e("logGameInstallations", "logGameInstallations error");
        }
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        postPushToken2(subscriber);
    }
}
