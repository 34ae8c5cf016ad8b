package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.AccessToken;
import cn.com.obvotor.gamestore.api.type.AccountInfo;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class SignUpOnSubscribe
  implements Observable.OnSubscribe<AccessToken>
{
  final AccountInfo info;
  
  SignUpOnSubscribe(AccountInfo info)
  {
    this.info = info;
  }
  
  public void signUp(Subscriber<? super AccessToken> subscriber)
  {
    Response<AccessToken> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().signup(this.info);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super AccessToken> subscriber)
  {
    signUp(subscriber);
  }
}
