package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.OtaInfo;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetOtaInfoListOnSubscribe
  implements Observable.OnSubscribe<List<OtaInfo>>
{
  public void loadOtaInfoList(Subscriber<? super List<OtaInfo>> subscriber)
  {
    Response<List<OtaInfo>> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().getOtaInfoList();
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super List<OtaInfo>> subscriber)
  {
    loadOtaInfoList(subscriber);
  }
}
