package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;

import rx.functions.Action1;

class CommentViewHolder$2 implements Action1 {

  CommentViewHolder$2(CommentViewHolder holder, Context context) {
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
