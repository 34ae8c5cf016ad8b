/*
 * RxJava success callback with a Void result: it shows the comment_sent string, empties
 * edtComment, reloads the comments and finally hides the loading indicator.
 */
package cn.com.obvotor.gamestore.app.activity;

import rx.functions.Action1;

import cn.com.obvotor.gamestore.R;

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
    this.activity.showMessage(this.activity.getString(R.string.comment_sent));
    // Clearing the box before the reload means the typed text does not stay once the send
    // succeeds.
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
