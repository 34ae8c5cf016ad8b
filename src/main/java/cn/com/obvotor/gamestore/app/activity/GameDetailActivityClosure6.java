package cn.com.obvotor.gamestore.app.activity;

import rx.functions.Action1;

class GameDetailActivityClosure6
  implements Action1<Throwable>
{
  final GameDetailActivity activity;
  
  GameDetailActivityClosure6(GameDetailActivity activity)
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
