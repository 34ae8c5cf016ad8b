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
  
  ApplyCrackOnSubscribe(Context context, String packageName, String path)
  {
    this.context = context;
    this.packageName = packageName;
    this.path = path;
  }
  
  public void downloadFile(Subscriber<? super Void> subscriber)
  {
    try
    {
      DownloadUtil.applyCrack(this.context, this.packageName, this.path);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    subscriber.onNext(null);
  }
  
  @Override
  public void call(Subscriber<? super Void> subscriber)
  {
    downloadFile(subscriber);
  }
}
