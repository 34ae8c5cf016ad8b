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
  
  ApplyGiftKeyWithCodeOnSubscribe(long paramLong, String paramString)
  {
    this.id = paramLong;
    this.code = paramString;
  }
  
  public void applyGiftKeyWithCode(Subscriber<? super GiftKey> paramSubscriber)
  {
    Response<GiftKey> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().applyGiftKeyWithCode(this.id, this.code);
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
    applyGiftKeyWithCode(paramSubscriber);
  }
}
