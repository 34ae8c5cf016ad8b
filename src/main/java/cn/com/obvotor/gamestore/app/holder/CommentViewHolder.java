/*
 * View holder for one comment. Tapping praise sends a praise request for the comment's id. The
 * reply is handled on the main thread by CommentPraisedAction or CommentPraiseErrorAction.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.type.Comment;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 评论ViewHolder
 */
public class CommentViewHolder extends RecyViewHolder {

    public TextView txtUser;
    public TextView txtPraised;
    public TextView txtTime;
    public TextView txtContent;

    /**
     * The praise actions read this field to compute the new count; it must be set before
     * clickPraised runs, which dereferences it.
     */
    Comment comment;

    protected CommentViewHolder() {
        super(null);
    }

    final void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void clickPraised(final View view) {
        // 防重复点赞
        if (comment.isPraised()) {
            return;
        }

        final Context context = view.getContext();
        // observeOn moves the callbacks to the main thread, because both actions change views or
        // show toasts.
        ApiManager.praiseComment(comment.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentPraisedAction(this, context), new CommentPraiseErrorAction(this, context));
    }
}
