package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Topic;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class CommitTopicOnSubscribe
  implements Observable.OnSubscribe<Topic>
{
  final long id;
  final Topic.CommitTopic topic;
  
  CommitTopicOnSubscribe(long id, Topic.CommitTopic topic)
  {
    this.id = id;
    this.topic = topic;
  }
  
  public void commitTopic(Subscriber<? super Topic> subscriber)
  {
    Response<Topic> response = null;
    try
    {
      response = GameStoreApiFactory.getForumApi().commitTopic(this.id, this.topic);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super Topic> subscriber)
  {
    commitTopic(subscriber);
  }
}
