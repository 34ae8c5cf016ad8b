package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.CommentContent;
import cn.com.obvotor.gamestore.api.type.common.Response;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class PostCommentOnSubscribe
  implements Observable.OnSubscribe<Void>
{
  final long id;
  final CommentContent content;
  
  PostCommentOnSubscribe(long paramLong, CommentContent paramCommentContent)
  {
    this.id = paramLong;
    this.content = paramCommentContent;
  }
  
  public void postComment(Subscriber<? super Void> paramSubscriber)
  {
    Response<Void> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().postComment(this.id, this.content);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchResponse(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super Void> paramSubscriber)
  {
    postComment(paramSubscriber);
  }
}
