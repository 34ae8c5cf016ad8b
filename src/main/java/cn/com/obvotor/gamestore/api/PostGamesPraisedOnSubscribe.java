package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class PostGamesPraisedOnSubscribe
  implements Observable.OnSubscribe<Void>
{
  final long id;
  
  PostGamesPraisedOnSubscribe(long paramLong)
  {
    this.id = paramLong;
  }
  
  public void postPraise(Subscriber<? super Void> paramSubscriber)
  {
    Response<Void> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().postGamesPraised(this.id);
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
    postPraise(paramSubscriber);
  }
}
