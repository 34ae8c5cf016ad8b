/*
 * Lists a forum's topics beneath one header row. Position 0 is always the header, bound with the
 * forum and topic type; the rows after it show the main topics first, then the extra topics. Main
 * topics count only when no topic type with an id is set, so choosing such a type hides them
 * without clearing them. Each setter replaces its value and redraws everything. addExtraTopics
 * grows the extra list at either end, and getLastPostId reads the last extra topic.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.Forum;
import cn.com.obvotor.gamestore.api.type.Topic;
import cn.com.obvotor.gamestore.api.type.Topic.TopicType;
import cn.com.obvotor.gamestore.app.holder.ForumHeaderViewHolder;
import cn.com.obvotor.gamestore.app.holder.TopicViewHolder;

import java.util.ArrayList;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int VIEW_TYPE_HEADER = 1;
    private final static int VIEW_TYPE_TOPIC = 2;

    private ArrayList<Topic> topics;
    private ArrayList<Topic> extraTopics;
    private Forum forum;
    private TopicType topicType;

    /**
     * Kept from the most recent header creation so callers can reach it; it is null until a header
     * is built.
     */
    private View headerView;
    /**
     * Both listeners are passed to holders when those holders are built, so they must be set
     * before rows are created. Changing them later leaves existing holders unchanged.
     */
    private View.OnClickListener headerClickListener;
    private View.OnClickListener topicClickListener;

    /**
     * The header row is counted even when both topic lists are empty, so the count is never below
     * 1.
     */
    @Override
    public int getItemCount() {
        return 1 + getTopicCount() + getExtraTopicCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_TOPIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ret = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_forum_header, parent, false);
                ret = new ForumHeaderViewHolder(headerView, headerClickListener);
                break;
            case VIEW_TYPE_TOPIC:
                View topicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_forum_topics_item, parent, false);
                ret = new TopicViewHolder(topicView, topicClickListener);
                break;
        }
        return ret;
    }

    /**
     * Maps position to data. With 2 main topics and 3 extras, positions 1 and 2 give topics 0 and
     * 1 with the flag true, and positions 3 to 5 give extras 0 to 2 with the flag false.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ForumHeaderViewHolder) {
            ((ForumHeaderViewHolder) holder).bindForum(forum, topicType);
        } else if (holder instanceof TopicViewHolder) {
            int pos = position - 1;
            int topicCount = getTopicCount();
            if (pos < topicCount) {
                ((TopicViewHolder) holder).setData(topics.get(pos), true, pos, topics.size());
            } else {
                pos -= topicCount;
                if (pos < getExtraTopicCount()) {
                    ((TopicViewHolder) holder).setData(extraTopics.get(pos), false, pos, extraTopics.size());
                }
            }
        }
    }

    public void setTopicClickListener(View.OnClickListener onTopicClickListener) {
        this.topicClickListener = onTopicClickListener;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
        notifyDataSetChanged();
    }

    public void setTopicType(TopicType topicType) {
        this.topicType = topicType;
        notifyDataSetChanged();
    }

    public void setTopics(ArrayList<Topic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    /**
     * Creates the extra list on first use. With atStart the new articles go before the existing
     * ones and keep their own order.
     */
    public void addExtraTopics(ArrayList<Topic> articles, boolean atStart) {
        if (extraTopics == null) {
            extraTopics = new ArrayList<>();
        }
        if (atStart) {
            extraTopics.addAll(0, articles);
        } else {
            extraTopics.addAll(articles);
        }
        notifyDataSetChanged();
    }

    public void setHeaderClickListener(View.OnClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setExtraTopics(ArrayList<Topic> objArticles) {
        this.extraTopics = objArticles;
        notifyDataSetChanged();
    }

    /**
     * Zero when the topic type carries an id, or when CommonUtils reports the list empty.
     */
    public int getTopicCount() {
        return (topicType == null || topicType.id == null) && !CommonUtils.isEmpty(topics) ? topics.size() : 0;
    }

    public int getExtraTopicCount() {
        return CommonUtils.isEmpty(extraTopics) ? 0 : extraTopics.size();
    }

    /**
     * Empties both lists in place without notifying the view; resetTopics adds the redraw.
     */
    public void clearTopics() {
        if (topics != null) {
            topics.clear();
        }
        if (extraTopics != null) {
            extraTopics.clear();
        }
    }

    public void resetTopics() {
        clearTopics();
        notifyDataSetChanged();
    }

    /**
     * Returns the lastPostId of the final extra topic, or null when there are no extra topics.
     */
    public Long getLastPostId() {
        return CommonUtils.isEmpty(extraTopics) ? null : extraTopics.get(extraTopics.size() - 1).lastPostId;
    }

    public View getHeaderView() {
        return headerView;
    }
}
