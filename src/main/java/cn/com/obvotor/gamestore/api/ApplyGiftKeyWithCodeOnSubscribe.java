package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class ApplyGiftKeyWithCodeOnSubscribe
  implements Observable.OnSubscribe<GiftKey>
{
  final long id;
  final String code;
  
  ApplyGiftKeyWithCodeOnSubscribe(long id, String code)
  {
    this.id = id;
    this.code = code;
  }
  
  public void applyGiftKeyWithCode(Subscriber<? super GiftKey> subscriber)
  {
    Response<GiftKey> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().applyGiftKeyWithCode(this.id, this.code);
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
    applyGiftKeyWithCode(subscriber);
  }
}
