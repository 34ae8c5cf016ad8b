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
  public void loadAds(Subscriber<? super List<Ad>> subscriber)
  {
    Response<List<Ad>> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().getAds();
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super List<Ad>> subscriber)
  {
    loadAds(subscriber);
  }
}
