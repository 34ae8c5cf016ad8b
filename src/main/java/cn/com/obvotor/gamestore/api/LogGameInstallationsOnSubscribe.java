package cn.com.obvotor.gamestore.api;

import android.util.Log;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.LogGameInstallationPackage;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class LogGameInstallationsOnSubscribe
  implements Observable.OnSubscribe<Void>
{
  final List list;
  
  LogGameInstallationsOnSubscribe(List list)
  {
    this.list = list;
  }
  
  public void logGameInstallations(Subscriber<? super Void> subscriber)
  {
    Response<Void> response = null;
    try
    {
      LogGameInstallationPackage installationPackage = new LogGameInstallationPackage();
      installationPackage.setData(this.list);
      response = GameStoreApiFactory.getGameStoreApi().logGameInstallations(installationPackage);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    catch (Exception e)
    {
      Log.e("logGameInstallations", "logGameInstallations error");
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super Void> subscriber)
  {
    logGameInstallations(subscriber);
  }
}
