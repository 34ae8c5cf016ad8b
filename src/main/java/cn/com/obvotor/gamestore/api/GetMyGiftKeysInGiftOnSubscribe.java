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
  
  GetMyGiftKeysInGiftOnSubscribe(long id)
  {
    this.id = id;
  }
  
  public void loadMyGiftKeysInGift(Subscriber<? super ArrayList<GiftKey>> subscriber)
  {
    Response<ArrayList<GiftKey>> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().getMyGiftKeysInGift(this.id);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super ArrayList<GiftKey>> subscriber)
  {
    loadMyGiftKeysInGift(subscriber);
  }
}
