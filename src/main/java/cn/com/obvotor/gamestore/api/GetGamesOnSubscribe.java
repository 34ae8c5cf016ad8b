/*
 * Requests one page of games matching a query and emits the whole Response rather than only its
 * data, so subscribers receive the wrapper itself. getGames2 runs the blocking call, sends any
 * RetrofitError to ApiManager.dispatchError, and hands the result to ApiManager.dispatchPage
 * instead of dispatchResponse.
 */
package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetGamesOnSubscribe implements Observable.OnSubscribe<Response<List<Game>>> {
    /**
     * Search text, start offset and page size, passed unchanged to getGames in that order.
     */
    final String query;
    final int offset;
    final int limit;

    GetGamesOnSubscribe(String query, int offset, int limit) {
        this.query = query;
        this.offset = offset;
        this.limit = limit;
    }

    public void getGames2(Subscriber<? super Response<List<Game>>> subscriber) {
        Response<List<Game>> response = null;
        try {
            response = GameStoreApiFactory.getGameStoreApi().getGames(query, offset, limit);
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        }
        ApiManager.dispatchPage(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super Response<List<Game>>> subscriber) {
        getGames2(subscriber);
    }
}
