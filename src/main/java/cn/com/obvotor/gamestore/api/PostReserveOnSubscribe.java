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
  
  PostReserveOnSubscribe(long paramLong)
  {
    this.id = paramLong;
  }
  
  public void reserveTrailer(Subscriber<? super Trailer> paramSubscriber)
  {
    Response<Trailer> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().postReserve(this.id);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super Trailer> paramSubscriber)
  {
    reserveTrailer(paramSubscriber);
  }
}
