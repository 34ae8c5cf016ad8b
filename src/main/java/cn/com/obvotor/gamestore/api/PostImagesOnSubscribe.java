/*
 * Uploads one image file to the game store API's postImages endpoint each time the Observable is
 * subscribed. Any RetrofitError goes to ApiManager.dispatchError, and the returned Response<Img>
 * then goes to ApiManager.dispatchResponse.
 */
package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Img;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;

final class PostImagesOnSubscribe implements Observable.OnSubscribe<Img> {
    /**
     * Retrofit TypedFile carrying the file and its MIME type; it is sent as given, with no
     * compression here.
     */
    final TypedFile file;

    PostImagesOnSubscribe(TypedFile file) {
        this.file = file;
    }

    public void postImages2(Subscriber<? super Img> subscriber) {
        Response<Img> response = null;
        try {
            response = GameStoreApiFactory.getGameStoreApi().postImages(file);
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        }
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super Img> subscriber) {
        postImages2(subscriber);
    }
}
