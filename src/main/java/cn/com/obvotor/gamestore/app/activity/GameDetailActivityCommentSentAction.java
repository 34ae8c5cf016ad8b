package cn.com.obvotor.gamestore.app.activity;

import rx.functions.Action1;

class GameDetailActivityCommentSentAction
  implements Action1<Void>
{
  final GameDetailActivity activity;
  
  GameDetailActivityCommentSentAction(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onCommentSent(Void result)
  {
    this.activity.showMessage(this.activity.getString(2131493006));
    this.activity.edtComment.setText("");
    this.activity.reloadComments();
    this.activity.hideLoading();
  }
  
  @Override
  public void call(Void result)
  {
    onCommentSent(result);
  }
}
