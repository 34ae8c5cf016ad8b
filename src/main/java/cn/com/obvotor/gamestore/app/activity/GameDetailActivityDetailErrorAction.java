/*
 * RxJava error callback that only shows the throwable's message; unlike the comment error action,
 * it does not call hideLoading.
 */
package cn.com.obvotor.gamestore.app.activity;

import rx.functions.Action1;

class GameDetailActivityDetailErrorAction
  implements Action1<Throwable>
{
  final GameDetailActivity activity;
  
  GameDetailActivityDetailErrorAction(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onDetailError(Throwable error)
  {
    this.activity.showMessage(error.getMessage());
  }
  
  @Override
  public void call(Throwable error)
  {
    onDetailError(error);
  }
}
