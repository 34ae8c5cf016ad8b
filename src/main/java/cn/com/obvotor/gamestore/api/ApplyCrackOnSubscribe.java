package cn.com.obvotor.gamestore.api;

import android.content.Context;

import cn.com.obvotor.gamestore.api.tools.DownloadUtil;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class ApplyCrackOnSubscribe
  implements Observable.OnSubscribe<Void>
{
  final Context context;
  final String packageName;
  final String path;
  
  ApplyCrackOnSubscribe(Context paramContext, String paramString1, String paramString2)
  {
    this.context = paramContext;
    this.packageName = paramString1;
    this.path = paramString2;
  }
  
  public void downloadFile(Subscriber<? super Void> paramSubscriber)
  {
    try
    {
      DownloadUtil.applyCrack(this.context, this.packageName, this.path);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    paramSubscriber.onNext(null);
  }
  
  @Override
  public void call(Subscriber<? super Void> paramSubscriber)
  {
    downloadFile(paramSubscriber);
  }
}
