/*
 * RxJava error callback that discards the throwable and changes nothing. When passed as the error
 * action of subscribe, it stops RxJava 1 from throwing OnErrorNotImplementedException.
 */
package cn.com.obvotor.gamestore.app.activity;

import rx.functions.Action1;

class GameDetailActivityIgnoredErrorAction
  implements Action1<Throwable>
{
  final GameDetailActivity activity;
  
  GameDetailActivityIgnoredErrorAction(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onIgnoredError(Throwable error) {}
  
  @Override
  public void call(Throwable error)
  {
    onIgnoredError(error);
  }
}
