package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.GameStars;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class PostGamesStarsOnSubscribe
  implements Observable.OnSubscribe<Void>
{
  final long id;
  final GameStars stars;
  
  PostGamesStarsOnSubscribe(long id, GameStars stars)
  {
    this.id = id;
    this.stars = stars;
  }
  
  public void postStars(Subscriber<? super Void> subscriber)
  {
    Response<Void> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().postGamesStars(this.id, this.stars);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super Void> subscriber)
  {
    postStars(subscriber);
  }
}
