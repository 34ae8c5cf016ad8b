/*
 * Shows a header row with a forum's logo, name and topic count, plus the name of a topic type. The
 * constructor injects the views and then attaches the click listener to the type layout. bindForum
 * can be called again on the same holder to refresh it.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.Forum;
import cn.com.obvotor.gamestore.api.type.Topic.TopicType;

public class ForumHeaderViewHolder extends RecyclerView.ViewHolder {

    View layout;
    ImageView logo;
    TextView name;
    TextView topicCount;
    TextView type;

    public ForumHeaderViewHolder(View itemView, View.OnClickListener onViewClickListener) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // This must follow inject, because layout is null until ButterKnife fills it.
        layout.setOnClickListener(onViewClickListener);
    }

    public void bindForum(Forum forum, TopicType topicType){
        if (forum != null) {
            // An empty logo source skips loading, so the image keeps whatever it showed before. A
            // null forum or topic type also leaves its views unchanged.
            if (!TextUtils.isEmpty(forum.logoSrc)) {
                ImageUtil.loadImage(logo.getContext(), logo, forum.logoSrc);
            }
            name.setText(forum.name);
            topicCount.setText(String.valueOf(forum.topicCount));
        }
        if (topicType != null) {
            type.setText(topicType.name);
        }
    }
}
