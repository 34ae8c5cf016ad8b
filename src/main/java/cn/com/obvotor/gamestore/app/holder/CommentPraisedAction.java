/*
 * RxJava success callback for praising a comment: it marks the praise view as selected, shows the
 * count plus one, and toasts the praised string.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.widget.Toast;

import cn.com.obvotor.gamestore.R;

import rx.functions.Action1;

class CommentPraisedAction implements Action1 {

  CommentPraisedAction(CommentViewHolder holder, Context context) {
    this.holder = holder;
    this.context = context;
  }

  /**
   * The count is the comment's stored total plus one, so a total of 5 shows "6"; the Comment
   * object itself is not changed here.
   */
  public void onPraiseSuccess(Void result) {
    // 已赞样式
    holder.txtPraised.setSelected(true);
    // 修改点赞数
    holder.txtPraised.setText("" + (holder.comment.getPraisedTotal() + 1));
    // 提示
    Toast.makeText(context, context.getString(R.string.praised), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void call(Object obj) {
    onPraiseSuccess((Void) obj);
  }

  private final CommentViewHolder holder;
  private final Context context;
}
