package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Topic;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.ArrayList;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetTopicsOnSubscribe
  implements Observable.OnSubscribe<Response<ArrayList<Topic>>>
{
  final long id;
  final Long first;
  final Long second;
  final String keyword;
  final int size;
  
  GetTopicsOnSubscribe(long id, Long first, Long second, String keyword, int size)
  {
    this.id = id;
    this.first = first;
    this.second = second;
    this.keyword = keyword;
    this.size = size;
  }
  
  public void loadTopics(Subscriber<? super Response<ArrayList<Topic>>> subscriber)
  {
    Response<ArrayList<Topic>> response = null;
    try
    {
      response = GameStoreApiFactory.getForumApi().getTopics(this.id, this.first, this.second, this.keyword, this.size);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchPage(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super Response<ArrayList<Topic>>> subscriber)
  {
    loadTopics(subscriber);
  }
}
