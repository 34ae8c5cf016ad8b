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
  
  GetPinnedTopicsOnSubscribe(long id)
  {
    this.id = id;
  }
  
  public void loadPinnedTopics(Subscriber<? super ArrayList<Topic>> subscriber)
  {
    Response<ArrayList<Topic>> response = null;
    try
    {
      response = GameStoreApiFactory.getForumApi().getPinnedTopics(this.id);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super ArrayList<Topic>> subscriber)
  {
    loadPinnedTopics(subscriber);
  }
}
