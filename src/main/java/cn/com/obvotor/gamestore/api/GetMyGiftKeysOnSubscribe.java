package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.ArrayList;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetMyGiftKeysOnSubscribe
  implements Observable.OnSubscribe<Response<ArrayList<GiftKey>>>
{
  final int page;
  final int size;
  
  GetMyGiftKeysOnSubscribe(int page, int size)
  {
    this.page = page;
    this.size = size;
  }
  
  public void loadMyGiftKeys(Subscriber<? super Response<ArrayList<GiftKey>>> subscriber)
  {
    Response<ArrayList<GiftKey>> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().getMyGiftKeys(this.page, this.size);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchPage(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super Response<ArrayList<GiftKey>>> subscriber)
  {
    loadMyGiftKeys(subscriber);
  }
}
