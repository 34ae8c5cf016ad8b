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
  
  PostGamesStarsOnSubscribe(long paramLong, GameStars paramGameStars)
  {
    this.id = paramLong;
    this.stars = paramGameStars;
  }
  
  public void postStars(Subscriber<? super Void> paramSubscriber)
  {
    Response<Void> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().postGamesStars(this.id, this.stars);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super Void> paramSubscriber)
  {
    postStars(paramSubscriber);
  }
}
