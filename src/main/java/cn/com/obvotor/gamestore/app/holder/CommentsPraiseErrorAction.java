/*
 * Error callback for praising a comment in CommentsViewHolder: call casts its argument to
 * Throwable and shows its message as a short toast through the holder's showMsg.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;

import rx.functions.Action1;

class CommentsPraiseErrorAction implements Action1 {

  CommentsPraiseErrorAction(CommentsViewHolder holder, Context context) {
    this.holder = holder;
    this.context = context;
  }

  public void onPraiseError(Throwable throwable) {
    holder.showMsg(context, throwable.getMessage());
  }

  @Override
  public void call(Object obj) {
    onPraiseError((Throwable) obj);
  }

  private final CommentsViewHolder holder;
  private final Context context;
}
