/*
 * Posts one Feedback object to the game store API's feedbacks endpoint when subscribed.
 * postFeedback makes the blocking call, routes a RetrofitError to ApiManager.dispatchError and
 * hands the Void-typed Response to ApiManager.dispatchResponse, so subscribers get no data back.
 */
package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Feedback;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class PostFeedbackOnSubscribe implements Observable.OnSubscribe<Void> {
    /**
     * Body of the request, sent unchanged on every subscription.
     */
    final Feedback feedback;

    PostFeedbackOnSubscribe(Feedback feedback) {
        this.feedback = feedback;
    }

    public void postFeedback(Subscriber<? super Void> subscriber) {
        Response<Void> response = null;
        try {
            response = GameStoreApiFactory.getGameStoreApi().feedbacks(feedback);
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        }
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        postFeedback(subscriber);
    }
}
