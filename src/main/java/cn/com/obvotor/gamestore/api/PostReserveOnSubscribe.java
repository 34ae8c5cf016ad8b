package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class PostReserveOnSubscribe
  implements Observable.OnSubscribe<Trailer>
{
  final long id;
  
  PostReserveOnSubscribe(long id)
  {
    this.id = id;
  }
  
  public void reserveTrailer(Subscriber<? super Trailer> subscriber)
  {
    Response<Trailer> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().postReserve(this.id);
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
    reserveTrailer(subscriber);
  }
}
