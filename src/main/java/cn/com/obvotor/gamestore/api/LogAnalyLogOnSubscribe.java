/*
 * Sends one AnalyLog record to the game store API's log endpoint on each subscription; the data
 * type is Void. sendLog reports a RetrofitError through ApiManager.dispatchError and then passes
 * the Response to ApiManager.dispatchResponse.
 */
package cn.com.obvotor.gamestore.api;

import android.util.Log;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.AnalyLog;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class LogAnalyLogOnSubscribe implements Observable.OnSubscribe<Void> {

    final AnalyLog analyLog;

    LogAnalyLogOnSubscribe(AnalyLog analyLog) {
        this.analyLog = analyLog;
    }

    public void sendLog(Subscriber<? super Void> subscriber) {
        Response<Void> response = null;
        try {
            response = GameStoreApiFactory.getGameStoreApi().log(analyLog);
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        } catch (Exception e) {
            Log.e("logGameInstallations", "logGameInstallations error");
        }
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        sendLog(subscriber);
    }
}
