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
  
  GetTrailerOnSubscribe(long paramLong)
  {
    this.id = paramLong;
  }
  
  public void loadTrailer(Subscriber<? super Trailer> paramSubscriber)
  {
    Response<Trailer> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().getTrailer(this.id);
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
    loadTrailer(paramSubscriber);
  }
}
