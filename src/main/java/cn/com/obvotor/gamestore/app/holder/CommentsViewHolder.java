/*
 * Comment row with an avatar. setComment supplies the comment. Tapping the praise count sends a
 * praise request unless the comment is already marked praised, and the reply is handled on the
 * main thread.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.type.Comment;

import rx.android.schedulers.AndroidSchedulers;

/** 带头像的评论ViewHolder */
public class CommentsViewHolder extends ViewHolder {

  /** 用户名 */
  public TextView txtUser;
  /** 点赞数 */
  public TextView txtPraised;
  /** 评论时间 */
  public TextView txtTime;
  /** 评论内容 */
  public TextView txtContent;
  /** 头像 */
  public ImageView avatar;

  Comment comment;

  protected CommentsViewHolder() {
    super(null);
  }

  public CommentsViewHolder(View view) {
    super(view);
  }

  /**
   * Call this before any praise click, because clickPraised reads this field without a null check.
   */
  public void setComment(Comment comment) {
    this.comment = comment;
  }

  final void showMsg(Context context, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  public void clickPraised(final View view) {
    // 防重复点赞
    if (!comment.isPraised()) {
      final Context context = view.getContext();
      ApiManager.praiseComment(comment.getId())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new CommentsPraisedAction(this, context), new CommentsPraiseErrorAction(this, context));
    }
  }
}
