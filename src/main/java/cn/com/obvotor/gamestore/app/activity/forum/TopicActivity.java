package cn.com.obvotor.gamestore.app.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.constants.RequestUrl;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.LoginEvent;
import cn.com.obvotor.gamestore.api.event.TopicEvent;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.interf.TopicJsInterface;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;

import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 帖子: the topic's page from the forum host, loaded with the user's session, and the page's
 * calls into the app (window.topic): another topic opens in its own screen, a reply asks a
 * signed-out user to sign in first (the page reloads with the session), and a posted reply
 * reloads the board.
 */
public class TopicActivity extends BaseActivity implements TopicJsInterface {
    WebView web;

    long forumId;
    long topicId;

    public static Intent newIntent(Context context, long forumId, long topicId) {
        return newIntent(context, forumId, topicId, null);
    }

    public static Intent newIntent(Context context, long forumId, long topicId, String typeName) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("forum.id", forumId);
        intent.putExtra("topic.id", topicId);
        intent.putExtra("topic.type.name", typeName);
        return intent;
    }

    final String getTopicUrl() {
        return RequestUrl.getInstance().getNewgamerApiUrl() + "/pad_forum/" + forumId + "/topics/" + topicId;
    }

    private void loadTopic() {
        Map<String, String> headers = new HashMap<>();
        if (ApiManager.hasAccessToken()) {
            headers.put("Authorization", GameStoreApiFactory.accessToken.getTokenType() + " "
                    + GameStoreApiFactory.accessToken.getAccessToken());
        }
        web.loadUrl(getTopicUrl(), headers);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.inject(this);
        EventBus.getBus().register(this);

        forumId = getIntent().getLongExtra("forum.id", 0);
        topicId = getIntent().getLongExtra("topic.id", 0);
        String typeName = getIntent().getStringExtra("topic.type.name");
        titleText.setText(TextUtils.isEmpty(typeName) ? getString(R.string.forum_title) : typeName);
        hideButtons();

        web = (WebView) findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.addJavascriptInterface(this, "topic");
        web.setWebViewClient(new WebViewClient());
        loadTopic();
    }

    @Override
    protected void onDestroy() {
        EventBus.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void loginEvent(LoginEvent event) {
        loadTopic();
    }

    @JavascriptInterface
    @Override
    public void actionReply(String replyObject) {
        if (!ApiManager.hasAccessToken()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @JavascriptInterface
    @Override
    public void openTopic(String topicId) {
        startActivity(newIntent(this, forumId, Long.parseLong(topicId)));
    }

    @JavascriptInterface
    @Override
    public void sendCallback(String resultObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getBus().post(new TopicEvent());
                loadTopic();
            }
        });
    }
}
