/*
 * Success callback for praising a comment in CommentsViewHolder: the praise view becomes selected
 * and unclickable, its text shows the stored total plus one, and a praised toast appears.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.widget.Toast;

import cn.com.obvotor.gamestore.R;

import rx.functions.Action1;

class CommentsPraisedAction implements Action1 {

  CommentsPraisedAction(CommentsViewHolder holder, Context context) {
    this.holder = holder;
    this.context = context;
  }

  /**
   * For a stored praise total of 12, the view then shows "13".
   */
  public void onPraiseSuccess(Void result) {
    // 已赞样式
    holder.txtPraised.setSelected(true);
    // Turning off clicks keeps this view from sending another praise after a successful one.
    holder.txtPraised.setClickable(false);
    // 修改点赞数
    holder.txtPraised.setText("" + (holder.comment.getPraisedTotal() + 1));
    // 提示
    Toast.makeText(context, context.getString(R.string.praised), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void call(Object obj) {
    onPraiseSuccess((Void) obj);
  }

  private final CommentsViewHolder holder;
  private final Context context;
}
