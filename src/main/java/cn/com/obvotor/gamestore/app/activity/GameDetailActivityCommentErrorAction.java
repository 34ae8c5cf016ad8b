/*
 * RxJava error callback that shows the throwable's message on the activity and then hides the
 * loading indicator; call only forwards to onCommentError.
 */
package cn.com.obvotor.gamestore.app.activity;

import rx.functions.Action1;

class GameDetailActivityCommentErrorAction
  implements Action1<Throwable>
{
  final GameDetailActivity activity;
  
  GameDetailActivityCommentErrorAction(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onCommentError(Throwable error)
  {
    this.activity.showMessage(error.getMessage());
    this.activity.hideLoading();
  }
  
  @Override
  public void call(Throwable error)
  {
    onCommentError(error);
  }
}
