package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.ArrayList;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetMyGiftKeysInGiftOnSubscribe
  implements Observable.OnSubscribe<ArrayList<GiftKey>>
{
  final long id;
  
  GetMyGiftKeysInGiftOnSubscribe(long paramLong)
  {
    this.id = paramLong;
  }
  
  public void loadMyGiftKeysInGift(Subscriber<? super ArrayList<GiftKey>> paramSubscriber)
  {
    Response<ArrayList<GiftKey>> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().getMyGiftKeysInGift(this.id);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super ArrayList<GiftKey>> paramSubscriber)
  {
    loadMyGiftKeysInGift(paramSubscriber);
  }
}
