package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;

import rx.functions.Action1;

class CommentsViewHolder$2 implements Action1 {

  CommentsViewHolder$2(CommentsViewHolder holder, Context context) {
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
