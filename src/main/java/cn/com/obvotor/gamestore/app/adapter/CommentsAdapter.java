/*
 * Turns Comment beans into rows of the item_comment layout: the base adapter gets the layout id
 * and a holder from this class, then hands each item to bindItem, which fills the avatar, time,
 * text, praise count and nickname.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.tools.TimeUtil;
import cn.com.obvotor.gamestore.api.type.Comment;
import cn.com.obvotor.gamestore.app.holder.CommentsViewHolder;
import cn.com.obvotor.gamestore.app.holder.ViewHolder;

/**
 * @Title: CommentsAdapter.java
 * @Description: 评论列表的Adapter适配器
 */
public class CommentsAdapter extends AbstractAdapter {

    public CommentsAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return newCommentsViewHolder(view);
    }

    /**
     * createViewHolder always goes through this factory, so a subclass can override it to supply
     * its own holder.
     */
    protected CommentsViewHolder newCommentsViewHolder(View view) {
        return new CommentsViewHolder(view);
    }

    /**
     * 绑定评论数据到列表条目上
     * @param holder
     * @param comment
     * @param position
     */
    public void bindComment(CommentsViewHolder holder, Comment comment, int position) {
        ImageUtil.loadImageDefault(holder.avatar, comment.getAvatarUrl());
        holder.txtTime.setText(TimeUtil.formatDateTime(comment.getCtime()));

        holder.txtContent.setText(comment.getContent());
        // Concatenating with "" turns the count into text, because setText with a bare int would
        // be read as a resource id.
        holder.txtPraised.setText("" + comment.getPraisedTotal());
        holder.txtUser.setText("" + comment.getNickName());

        // A row whose comment is already praised shows the selected state and stops taking clicks.
        holder.txtPraised.setSelected(comment.isPraised());
        holder.txtPraised.setClickable(!comment.isPraised());

        holder.setComment(comment);

    }

    @Override
    public void bindItem(ViewHolder holder, Object bean, int position) {
        // Each item must be a Comment and each holder a CommentsViewHolder, or these casts throw
        // ClassCastException.
        bindComment((CommentsViewHolder) holder, (Comment) bean, position);

    }

    // 评论列表条目的布局资源id
    @Override
    protected int getLayoutId() {
        return R.layout.item_comment;
    }

}
