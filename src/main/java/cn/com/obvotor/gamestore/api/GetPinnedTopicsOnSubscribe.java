package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Topic;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.ArrayList;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetPinnedTopicsOnSubscribe
  implements Observable.OnSubscribe<ArrayList<Topic>>
{
  final long id;
  
  GetPinnedTopicsOnSubscribe(long paramLong)
  {
    this.id = paramLong;
  }
  
  public void loadPinnedTopics(Subscriber<? super ArrayList<Topic>> paramSubscriber)
  {
    Response<ArrayList<Topic>> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getForumApi().getPinnedTopics(this.id);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super ArrayList<Topic>> paramSubscriber)
  {
    loadPinnedTopics(paramSubscriber);
  }
}
