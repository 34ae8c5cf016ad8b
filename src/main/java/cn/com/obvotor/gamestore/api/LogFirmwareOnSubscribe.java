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
  
  LogFirmwareOnSubscribe(LogPadUpgrade upgrade)
  {
    this.upgrade = upgrade;
  }
  
  public void logFirmware(Subscriber<? super Void> subscriber)
  {
    Response<Void> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().logFirmware(this.upgrade);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super Void> subscriber)
  {
    logFirmware(subscriber);
  }
}
