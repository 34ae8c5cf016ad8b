/*
 * RxJava error callback for praising a comment: call casts its argument to Throwable, and the
 * holder's showMsg shows its message as a short toast in the context captured at click time.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;

import rx.functions.Action1;

class CommentPraiseErrorAction implements Action1 {

  CommentPraiseErrorAction(CommentViewHolder holder, Context context) {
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

  private final CommentViewHolder holder;
  private final Context context;
}
