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
  
  LogGameInstallationsOnSubscribe(List paramList)
  {
    this.list = paramList;
  }
  
  public void logGameInstallations(Subscriber<? super Void> paramSubscriber)
  {
    Response<Void> localResponse = null;
    try
    {
      LogGameInstallationPackage localLogGameInstallationPackage = new LogGameInstallationPackage();
      localLogGameInstallationPackage.setData(this.list);
      localResponse = GameStoreApiFactory.getGameStoreApi().logGameInstallations(localLogGameInstallationPackage);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    catch (Exception localException)
    {
      Log.e("logGameInstallations", "logGameInstallations error");
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super Void> paramSubscriber)
  {
    logGameInstallations(paramSubscriber);
  }
}
