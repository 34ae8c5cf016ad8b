package cn.com.obvotor.gamestore.app.activity.forum;

import android.content.Context;
import android.content.Intent;

import cn.com.obvotor.gamestore.app.activity.BaseActivity;

/**
 * 帖子详情 (so far only the factory a game's information list opens it with)
 */
public class TopicActivity extends BaseActivity {

    public static Intent newIntent(Context context, long forumId, long topicId, String typeName) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("forum.id", forumId);
        intent.putExtra("topic.id", topicId);
        intent.putExtra("topic.type.name", typeName);
        return intent;
    }
}
