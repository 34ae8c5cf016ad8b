/*
 * Declares the bridge that a WebView page calls to reply to a post, open a topic or return a
 * result, each passing a single string argument. The nested classes describe the JSON objects
 * those strings hold, for parsing with Gson.
 */
package cn.com.obvotor.gamestore.api.interf;

import android.webkit.JavascriptInterface;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public interface TopicJsInterface {

    /**
     * Since Android API 17, only methods with this annotation are reachable from page JavaScript.
     */
    @JavascriptInterface
    public void actionReply(String replyObject);

    @JavascriptInterface
    public void openTopic(String topicId);

    @JavascriptInterface
    public void sendCallback(String resultObject);

    /**
     * The SerializedName annotations map snake_case JSON keys onto these fields. postId is a boxed
     * Long, so an absent post_id stays null rather than becoming zero.
     */
    public static class ReplyObject extends BaseType {
        @SerializedName("topic_id")
        public long topicId;
        @SerializedName("post_id")
        public Long postId;
        public String content;
        @SerializedName("post_nick_name")
        public String postNickName;
    }

    /**
     * These fields have no SerializedName, so under Gson's default naming the JSON keys must be
     * forumId and topicId exactly.
     */
    public static class TopicObject extends BaseType {
        public long forumId;
        public long topicId;
    }

    public static class ReplyResultObject extends BaseType {
        public String type;
    }

}
