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
  
  GetGiftDetailOnSubscribe(long paramLong)
  {
    this.id = paramLong;
  }
  
  public void loadGiftDetail(Subscriber<? super GiftDetail> paramSubscriber)
  {
    Response<GiftDetail> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().getGiftDetail(this.id);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super GiftDetail> paramSubscriber)
  {
    loadGiftDetail(paramSubscriber);
  }
}
