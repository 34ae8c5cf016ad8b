package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class ApplyGiftKeyOnSubscribe
  implements Observable.OnSubscribe<GiftKey>
{
  final long id;
  
  ApplyGiftKeyOnSubscribe(long id)
  {
    this.id = id;
  }
  
  public void applyGiftKey(Subscriber<? super GiftKey> subscriber)
  {
    Response<GiftKey> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().applyGiftKey(this.id);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super GiftKey> subscriber)
  {
    applyGiftKey(subscriber);
  }
}
