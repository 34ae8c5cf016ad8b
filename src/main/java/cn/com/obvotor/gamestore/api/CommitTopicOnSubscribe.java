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
  
  CommitTopicOnSubscribe(long paramLong, Topic.CommitTopic paramCommitTopic)
  {
    this.id = paramLong;
    this.topic = paramCommitTopic;
  }
  
  public void commitTopic(Subscriber<? super Topic> paramSubscriber)
  {
    Response<Topic> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getForumApi().commitTopic(this.id, this.topic);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super Topic> paramSubscriber)
  {
    commitTopic(paramSubscriber);
  }
}
