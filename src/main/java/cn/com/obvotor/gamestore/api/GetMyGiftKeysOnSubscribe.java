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
  
  GetMyGiftKeysOnSubscribe(int paramInt1, int paramInt2)
  {
    this.page = paramInt1;
    this.size = paramInt2;
  }
  
  public void loadMyGiftKeys(Subscriber<? super Response<ArrayList<GiftKey>>> paramSubscriber)
  {
    Response<ArrayList<GiftKey>> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().getMyGiftKeys(this.page, this.size);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchPage(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super Response<ArrayList<GiftKey>>> paramSubscriber)
  {
    loadMyGiftKeys(paramSubscriber);
  }
}
