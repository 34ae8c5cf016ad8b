package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.GiftDetail;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetGiftDetailOnSubscribe
  implements Observable.OnSubscribe<GiftDetail>
{
  final long id;
  
  GetGiftDetailOnSubscribe(long id)
  {
    this.id = id;
  }
  
  public void loadGiftDetail(Subscriber<? super GiftDetail> subscriber)
  {
    Response<GiftDetail> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().getGiftDetail(this.id);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super GiftDetail> subscriber)
  {
    loadGiftDetail(subscriber);
  }
}
