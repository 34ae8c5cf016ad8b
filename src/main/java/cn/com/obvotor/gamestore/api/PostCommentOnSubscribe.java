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
  
  PostCommentOnSubscribe(long id, CommentContent content)
  {
    this.id = id;
    this.content = content;
  }
  
  public void postComment(Subscriber<? super Void> subscriber)
  {
    Response<Void> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().postComment(this.id, this.content);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchResponse(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super Void> subscriber)
  {
    postComment(subscriber);
  }
}
