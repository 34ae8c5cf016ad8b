package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.AccessToken;
import cn.com.obvotor.gamestore.api.type.AccountInfo;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class SignInOnSubscribe
  implements Observable.OnSubscribe<AccessToken>
{
  final AccountInfo info;
  
  SignInOnSubscribe(AccountInfo paramAccountInfo)
  {
    this.info = paramAccountInfo;
  }
  
  public void signIn(Subscriber<? super AccessToken> paramSubscriber)
  {
    Response<AccessToken> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().signin(this.info);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super AccessToken> paramSubscriber)
  {
    signIn(paramSubscriber);
  }
}
