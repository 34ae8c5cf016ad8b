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
  
  ApplyGiftKeyOnSubscribe(long paramLong)
  {
    this.id = paramLong;
  }
  
  public void applyGiftKey(Subscriber<? super GiftKey> paramSubscriber)
  {
    Response<GiftKey> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().applyGiftKey(this.id);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super GiftKey> paramSubscriber)
  {
    applyGiftKey(paramSubscriber);
  }
}
