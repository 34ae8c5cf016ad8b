/*
 * Forum topic model that sorts by newest activity first and treats topics with the same id as
 * equal. compareTo orders by lastPostId descending, then by id descending. equals and hashCode
 * depend only on id, so sorted and hashed collections agree. Nested types hold a topic being
 * submitted, a post's author and the topic category.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Topic extends BaseType implements Serializable, Comparable<Topic> {
    public long id;

    public String title;

    public String origin;

    @SerializedName("lpost_id")
    public long lastPostId;

    @SerializedName("posts_count")
    public int postCount;

    @SerializedName("recent_post")
    public Post recentPost;

    public User user;

    public TopicType type;

    public long ltime;

    @Override
    public int compareTo(Topic another) {
        return equals(another) ? 0 : lastPostId != another.lastPostId ? (lastPostId > another.lastPostId ? -1 : 1) : (id > another.id ? -1 : 1);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || ((o instanceof Topic) && id == ((Topic) o).id);
    }

    public String getRecentUserName() {
        // Null when there is no recent post or it has no user.
        return recentPost == null || recentPost.user == null ? null : recentPost.user.getNickName();
    }

    public String getTypeName() {
        return type == null ? null : type.name;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, matching equals.
        return (int) (id ^ (id >>> 32));
    }

    public static class CommitTopic extends BaseType {

        @SerializedName("topic_type_id")
        public long topicTypeId;

        public String title;

        public String content;

        public TopicType type;

        public List<String> images;
    }

    public static class Post extends BaseType implements Serializable {
        public User user;
    }

    public static class TopicType extends BaseType implements Serializable {
        public Long id;

        public String name;
    }
}
