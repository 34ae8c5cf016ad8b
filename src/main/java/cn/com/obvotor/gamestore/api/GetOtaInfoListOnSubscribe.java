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
  public void loadOtaInfoList(Subscriber<? super List<OtaInfo>> paramSubscriber)
  {
    Response<List<OtaInfo>> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().getOtaInfoList();
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super List<OtaInfo>> paramSubscriber)
  {
    loadOtaInfoList(paramSubscriber);
  }
}
