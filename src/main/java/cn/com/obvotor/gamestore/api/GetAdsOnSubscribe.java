package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Ad;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetAdsOnSubscribe
  implements Observable.OnSubscribe<List<Ad>>
{
  public void loadAds(Subscriber<? super List<Ad>> paramSubscriber)
  {
    Response<List<Ad>> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().getAds();
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super List<Ad>> paramSubscriber)
  {
    loadAds(paramSubscriber);
  }
}
