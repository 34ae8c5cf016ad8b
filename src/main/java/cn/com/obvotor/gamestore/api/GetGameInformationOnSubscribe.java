/*
 * Loads the information list for one game as an RxJava source. Each subscription calls
 * getGameInformation2, which requests it from the game store API with gameId. Any RetrofitError
 * goes to ApiManager.dispatchError, and the Response<List<GameInformation>> then goes to
 * ApiManager.dispatchResponse.
 */
package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.GameInformation;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetGameInformationOnSubscribe implements Observable.OnSubscribe<List<GameInformation>> {

    /**
     * Game whose information is requested; it is set once, so resubscribing sends the same request
     * again.
     */
    final long gameId;

    GetGameInformationOnSubscribe(long gameId) {
        this.gameId = gameId;
    }

    public void getGameInformation2(Subscriber<? super List<GameInformation>> subscriber) {
        Response<List<GameInformation>> response = null;
        try {
            response = GameStoreApiFactory.getGameStoreApi().getGameInformation(gameId);
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        }
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super List<GameInformation>> subscriber) {
        getGameInformation2(subscriber);
    }
}
