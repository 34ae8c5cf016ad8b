/*
 * Fetches the feedback email from the game store API each time the Observable is subscribed. call
 * delegates to getFeedbackEmail2, which makes the blocking request, passes a RetrofitError to
 * ApiManager.dispatchError and passes the Response to ApiManager.dispatchResponse.
 */
package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.FeedbackEmail;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetFeedbackEmailOnSubscribe implements Observable.OnSubscribe<FeedbackEmail> {
    public void getFeedbackEmail2(Subscriber<? super FeedbackEmail> subscriber) {
        Response<FeedbackEmail> response = null;
        try {
            // No arguments are sent, and response keeps its initial null unless this call returns.
            response = GameStoreApiFactory.getGameStoreApi().getFeedbackEmail();
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        }
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super FeedbackEmail> subscriber) {
        getFeedbackEmail2(subscriber);
    }
}
