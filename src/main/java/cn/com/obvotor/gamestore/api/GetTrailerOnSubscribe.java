package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetTrailerOnSubscribe
  implements Observable.OnSubscribe<Trailer>
{
  final long id;
  
  GetTrailerOnSubscribe(long id)
  {
    this.id = id;
  }
  
  public void loadTrailer(Subscriber<? super Trailer> subscriber)
  {
    Response<Trailer> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().getTrailer(this.id);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super Trailer> subscriber)
  {
    loadTrailer(subscriber);
  }
}
