package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.LogPadUpgrade;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class LogFirmwareOnSubscribe
  implements Observable.OnSubscribe<Void>
{
  final LogPadUpgrade upgrade;
  
  LogFirmwareOnSubscribe(LogPadUpgrade paramLogPadUpgrade)
  {
    this.upgrade = paramLogPadUpgrade;
  }
  
  public void logFirmware(Subscriber<? super Void> paramSubscriber)
  {
    Response<Void> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().logFirmware(this.upgrade);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super Void> paramSubscriber)
  {
    logFirmware(paramSubscriber);
  }
}
