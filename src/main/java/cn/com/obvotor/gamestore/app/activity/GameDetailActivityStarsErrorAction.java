/*
 * RxJava error callback that only shows the throwable's message, with no other change to the
 * activity.
 */
package cn.com.obvotor.gamestore.app.activity;

import rx.functions.Action1;

class GameDetailActivityStarsErrorAction
  implements Action1<Throwable>
{
  final GameDetailActivity activity;
  
  GameDetailActivityStarsErrorAction(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onStarsError(Throwable error)
  {
    this.activity.showMessage(error.getMessage());
  }
  
  @Override
  public void call(Throwable error)
  {
    onStarsError(error);
  }
}
