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
  
  PostGamesPraisedOnSubscribe(long id)
  {
    this.id = id;
  }
  
  public void postPraise(Subscriber<? super Void> subscriber)
  {
    Response<Void> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().postGamesPraised(this.id);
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
    postPraise(subscriber);
  }
}
