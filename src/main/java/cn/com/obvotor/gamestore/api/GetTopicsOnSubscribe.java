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
  
  GetTopicsOnSubscribe(long paramLong, Long paramLong1, Long paramLong2, String paramString, int paramInt)
  {
    this.id = paramLong;
    this.first = paramLong1;
    this.second = paramLong2;
    this.keyword = paramString;
    this.size = paramInt;
  }
  
  public void loadTopics(Subscriber<? super Response<ArrayList<Topic>>> paramSubscriber)
  {
    Response<ArrayList<Topic>> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getForumApi().getTopics(this.id, this.first, this.second, this.keyword, this.size);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchPage(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super Response<ArrayList<Topic>>> paramSubscriber)
  {
    loadTopics(paramSubscriber);
  }
}
