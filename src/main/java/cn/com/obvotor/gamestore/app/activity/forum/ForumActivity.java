/*
 * Shows a forum's topics in a pull-to-refresh list, with a popup that filters them by topic type.
 * On create, the views are set up and any cached forum, types, pinned topics and regular topics
 * from an earlier run are drawn before the network answers. The forum is then fetched; its id
 * drives a pinned-topic request, and both the success and the failure of that request lead to the
 * first page of regular topics. Each successful response is cached under an "index/..." key that
 * loadCachedData reads back. The shared loadState records the last outcome, and onRightButtonClick
 * restarts the chain only after a failure.
 */
package cn.com.obvotor.gamestore.app.activity.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.TopicEvent;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.Forum;
import cn.com.obvotor.gamestore.api.type.Topic;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.adapter.TopicAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.squareup.otto.Subscribe;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 论坛页面
 */
public class ForumActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Static, so one instance is shared across activity instances; setupDefaultType resets its id
     * to null and its name to the "all" string on each create, and that null id is what loadTopics
     * receives for the all-types choice.
     */
    private static final Topic.TopicType defaultType = new Topic.TopicType();

    PullToRefreshRecyclerView topicList;
    TopicAdapter adapter;

    /**
     * Zero means no forum has come from the cache or the network yet; onForumLoadFailed uses this
     * to choose between an error and carrying on with a cached id.
     */
    long forumId = 0;
    /**
     * Set only to defaultType or to a type button's tag object, so updateTypeButtons can match
     * buttons by reference.
     */
    Topic.TopicType selectedType;
    ArrayList<Topic.TopicType> topicTypes;

    /**
     * Starts PENDING, becomes LOADING in fetchForum and ends as LOAD_SUCCESS, LOAD_EMPTY or
     * LOAD_FAIL; only LOAD_FAIL lets onRightButtonClick retry.
     */
    private AppConstants.LoadState loadState = AppConstants.LoadState.PENDING;
    private PopupWindow typePopup;
    private FlowLayout typeLayout;

    /**
     * 显示论坛加载失败提示的消息信息
     */
    private void showLoadError() {
        loadState = AppConstants.LoadState.LOAD_FAIL;
        showMessage(R.string.msg_load_failed);
        enablePullRefresh();
    }

    /**
     * 恢复上下拉刷新模式并隐藏加载进度
     */
    private void enablePullRefresh() {
        // BOTH is restored here because onLastItemVisible narrows the mode to PULL_FROM_END while
        // a later page loads.
        topicList.setMode(PullToRefreshBase.Mode.BOTH);
        topicList.onRefreshComplete();
        hideProgress();
    }

    /**
     * 加载帖子类型
     */
    private void loadTopicTypes() {
        // On success the list is cached and stored in topicTypes, but createTypePopup reads it
        // only when the popup is first built, so types that arrive later are not shown. Errors are
        // ignored, which keeps any list loaded from the cache.
        ApiManager.fetchTopicTypes(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object result) {
                        ArrayList<Topic.TopicType> topicTypes = (ArrayList) result;
                        ApiManager.saveCache(ForumActivity.this, "index/topic_types", new Gson().toJson(topicTypes));
                        ForumActivity.this.topicTypes = topicTypes;
                    }
                }, new Action1() {
                    public void call(Object ex) {
                    }
                });
    }

    /**
     * 加载置顶的帖子
     */
    private void loadPinnedTopics() {
        // Both outcomes continue to the first page of regular topics, so a failed pinned request
        // never blocks the list. On success, the pinned list replaces the adapter's topics first.
        ApiManager.fetchTopicList(forumId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object result) {
                        ArrayList<Topic> topics = (ArrayList) result;
                        ApiManager.saveCache(ForumActivity.this, "index/pinned_topics", new Gson().toJson(topics));
                        adapter.setTopics(topics);
                        loadTopics(selectedType.id, "next");
                    }
                }, new Action1() {
                    public void call(Object ex) {
                        loadTopics(selectedType.id, "next");
                    }
                });
    }

    /**
     * 当帖子加载失败的回调
     */
    final void onTopicsLoadFailed() {
        // Counts pinned plus regular topics. With nothing on screen a full error message is shown;
        // otherwise the visible list stays and only the refresh indicators are cleared.
        if (adapter.getTopicCount() + adapter.getExtraTopicCount() == 0) {
            showLoadError();
        } else {
            loadState = AppConstants.LoadState.LOAD_FAIL;
            enablePullRefresh();
        }
    }

    private void updateTypeButtons() {
        for (int i = 0; i < typeLayout.getChildCount(); i++) {
            View childView = typeLayout.getChildAt(i);
            if (childView instanceof Button) {
                Button child = (Button)childView;
                if (child.getTag() == selectedType) {
                    child.setBackgroundResource(R.drawable.bg_topic_type_selected);
                    child.setTextColor(getResources().getColor(R.color.topic_type_selected));
                } else {
                    child.setBackgroundResource(R.drawable.bg_topic_type_normal);
                    child.setTextColor(getResources().getColor(R.color.topic_type_normal));
                }
            }
        }
    }

    final void dismissTypePopup() {
        if (typePopup != null) {
            typePopup.dismiss();
        }
    }

    /**
     * Built on first show. The all-types button goes first, then one button per known type, all
     * sharing one params object so they get equal margins. The popup root and the flow layout also
     * use clickListener, which only dismisses the popup when the clicked view is not a type
     * button.
     */
    private void createTypePopup() {
        View view = this.getLayoutInflater().inflate(R.layout.popup_topic_types, null);
        view.setOnClickListener(clickListener);

        typeLayout = (FlowLayout)view.findViewById(R.id.layout_types);
        typeLayout.setOnClickListener(clickListener);

        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelOffset(R.dimen.topic_type_margin);
        params.setMargins(margin, margin, margin, margin);
        addTypeButton(defaultType, typeLayout, params);

        if (!CommonUtils.isEmpty(topicTypes)) {
            for (Topic.TopicType topicType : topicTypes) {
                addTypeButton(topicType, typeLayout, params);
            }
        }

        // The popup is full-screen and focusable, and a background drawable is set alongside
        // outside-touchable so that touches outside its content can close it.
        typePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        typePopup.setTouchable(true);
        typePopup.setOutsideTouchable(true);
        typePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
    }

    /**
     * 论坛数据加载完成回调
     */
    private void onForumLoaded(Forum forum) {
        // forumId must be updated before loadPinnedTopics runs, because that request uses it.
        ApiManager.saveCache(ForumActivity.this, "index/forum", new Gson().toJson(forum));
        adapter.setForum(forum);
        forumId = forum.id;
        loadPinnedTopics();
    }

    /**
     * The action "next" asks for the first page with no cursor, so postId is null. Any other
     * action pages from the adapter's last post id: pull-down sends ("next", null), while pull-up
     * sends ("prev", getLastPostId()). Each page holds 20 topics.
     */
    private void loadTopics(Long selectTypeId, final String action) {
        Long postId = "next".equals(action) ?
                null : adapter.getLastPostId();
        ApiManager.fetchTopics(forumId, selectTypeId, postId,
                action, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object result) {
                        onTopicsLoaded((Response) result, action);
                    }
                }, new Action1() {
                    public void call(Object result) {
                        onTopicsLoadFailed();
                    }
                });
    }

    private boolean isSelectedType(Topic.TopicType topicType) {
        // Compares by id value and treats two null ids (the all-types entry) as equal, so tapping
        // the type that is already selected only closes the popup.
        return topicType.id == null ? selectedType.id == null
                : topicType.id.equals(selectedType.id);
    }

    private void addTypeButton(Topic.TopicType topicType, FlowLayout layout,
                               FlowLayout.LayoutParams params) {
        View view = getLayoutInflater().inflate(R.layout.item_topic_type, null);
        view.setOnClickListener(clickListener);
        view.setTag(topicType);
        // Text is set only when the inflated root is a Button, which clickListener also requires
        // before it acts on a tap.
        if (view instanceof Button) {
            ((Button)view).setText(topicType.name);
        }
        layout.addView(view, params);
    }

    /**
     * 帖子加载完成之后的回调
     */
    private void onTopicsLoaded(Response<ArrayList<Topic>> response, String requestKey) {
        // A "next" result replaces the regular topics and is cached as the new first page; any
        // other result is appended. An empty "next" result clears the regular topics, while an
        // empty later page leaves them. For example, a pull-up on 20 shown topics that returns 0
        // keeps all 20 and ends as LOAD_SUCCESS.
        loadState = AppConstants.LoadState.LOAD_SUCCESS;
        ArrayList<Topic> topics = response.getData();
        if (!CommonUtils.isEmpty(topics)) {
            if ("next".equals(requestKey)) {
                adapter.setExtraTopics(topics);
                ApiManager.saveCache(this, "index/topics", new Gson().toJson(topics));
            } else {
                adapter.addExtraTopics(topics, false);
            }
        } else if ("next".equals(requestKey)) {
            adapter.setExtraTopics((ArrayList<Topic>)null);
        }

        // Pinned topics count too, so a forum with only pinned posts is not reported as empty.
        if (adapter.getTopicCount() + adapter.getExtraTopicCount() > 0) {
            topicList.setVisibility(View.VISIBLE);
            hideMessage();
        } else {
            loadState = AppConstants.LoadState.LOAD_EMPTY;
            showMessage(R.string.msg_load_empty);
        }
        enablePullRefresh();
    }

    /**
     * 显示帖子类型列表
     */
    private void showTypePopup(View v) {
        if (typePopup == null) {
            createTypePopup();
        }
        updateTypeButtons();
        // The popup is anchored below the adapter's header view.
        typePopup.showAsDropDown(adapter.getHeaderView());
    }

    /**
     * 初始化帖子列表视图
     */
    private void initViews() {
        titleText.setText(R.string.forum_title);
        rightButton.setImageResource(R.drawable.btn_title_write);
        topicList.setLayoutManager(new LinearLayoutManager(this));
        topicList.setMode(PullToRefreshBase.Mode.BOTH);
        topicList.setOnRefreshListener(this);
        topicList.setOnLastItemVisibleListener(this);
        adapter = new TopicAdapter();
        adapter.setHeaderClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showTypePopup(v);
            }
        });
        adapter.setTopicClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof Topic) {
                    Topic topic = (Topic)tag;
                    // Topic rows carry their Topic as the view tag; its id and type name, together
                    // with the current forumId, open the detail screen.
                    ForumActivity.this.startActivity(TopicActivity.newIntent(ForumActivity.this, forumId, topic.id, topic.getTypeName()));
                }
            }
        });
        topicList.setAdapter(adapter);
    }

    private void initData() {
        // selectedType must exist before any request callback reads selectedType.id.
        setupDefaultType();
        // The spinner is shown only when no regular topics were cached; the network requests run
        // in both cases and replace what the cache drew.
        if (!loadCachedData()) {
            showProgress();
        }
        fetchForum();
        loadTopicTypes();
    }

    private void setupDefaultType() {
        defaultType.id = null;
        defaultType.name = getString(R.string.forum_type_all);
        selectedType = defaultType;
        adapter.setTopicType(selectedType);
    }

    /**
     * Nothing else is read unless a cached forum exists. Returns true only when cached regular
     * topics were found, whatever else was loaded. The keys match the ones the success callbacks
     * write.
     */
    private boolean loadCachedData() {
        boolean hasCachedTopic = false;
        String forumJson = ApiManager.getCachedValue(this, "index/forum");
        if (!TextUtils.isEmpty(forumJson)) {
            Forum forum = new Gson().fromJson(forumJson, Forum.class);
            forumId = forum.id;
            adapter.setForum(forum);

            forumJson = ApiManager.getCachedValue(this, "index/topic_types");
            if (!TextUtils.isEmpty(forumJson)) {
                topicTypes = new Gson().fromJson(forumJson,
                        new TypeToken<ArrayList<Topic.TopicType>>() {}.getType());
            }

            forumJson = ApiManager.getCachedValue(this, "index/pinned_topics");
            if (!TextUtils.isEmpty(forumJson)) {
                ArrayList<Topic> topics = new Gson().fromJson(forumJson,
                        new TypeToken<ArrayList<Topic>>() {}.getType());
                adapter.setTopics(topics);
            }

            forumJson = ApiManager.getCachedValue(this, "index/topics");
            if (!TextUtils.isEmpty(forumJson)) {
                ArrayList<Topic> topics = new Gson().fromJson(forumJson,
                        new TypeToken<ArrayList<Topic>>() {}.getType());
                adapter.addExtraTopics(topics, true);
                hasCachedTopic = true;
            }
        }
        return hasCachedTopic;
    }

    private void fetchForum() {
        loadState = AppConstants.LoadState.LOADING;
        ApiManager.fetchForum()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object result) {
                        onForumLoaded((Forum) result);
                    }
                }, new Action1() {
                    public void call(Object ex) {
                        onForumLoadFailed();
                    }
                });
    }

    final void onForumLoadFailed() {
        // When a forum id is already known from the cache, a failed forum fetch falls back to
        // loading topics for that id instead of showing an error.
        if (forumId == 0) {
            showLoadError();
        } else {
            loadPinnedTopics();
        }
    }

    /**
     * Pull-down reloads the first page for the current type; pull-up, below, asks for the page
     * after the last loaded post.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadTopics(selectedType.id, "next");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadTopics(selectedType.id, "prev");
    }

    @Override
    public void openDownloads() {
        // Writing a topic requires an access token; without one, the login screen opens instead.
        if (ApiManager.hasAccessToken()) {
            startActivity(EditTopicActivity.newIntent(this, forumId));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onRightButtonClick() {
        // A retry happens only after a failure. It clears the adapter's topics and restarts the
        // chain from the forum request.
        if (loadState == AppConstants.LoadState.LOAD_FAIL) {
            adapter.resetTopics();
            showProgress();
            fetchForum();
            loadTopicTypes();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);
        // The views must be bound before initViews touches topicList.
        ButterKnife.inject(this);

        initViews();
        initData();

        // Registered after initData, so events find the adapter and selectedType already set;
        // onDestroy unregisters before clearing the adapter.
        EventBus.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getBus().unregister(this);
        adapter.clearTopics();
        super.onDestroy();
    }

    @Subscribe
    public void onTopicEvent(TopicEvent event) {
        // Any topic event reloads the first page for the current type.
        loadTopics(selectedType.id, "next");
    }

    /**
     * The same listener is shared by the popup root, the flow layout and every type button.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only type buttons change the filter; all other clicks just dismiss the popup.
            if (v instanceof Button && v.getTag() instanceof Topic.TopicType) {
                Topic.TopicType newType = (Topic.TopicType)v.getTag();
                if (!isSelectedType(newType)) {
                    HashMap<String, String> values = new HashMap<>();
                    values.put("topic_type", newType.name);
                    AnalyticsUtil.trackEvent(ForumActivity.this, "choose_topic_type", values);

                    selectedType = newType;
                    adapter.setTopicType(newType);
                    // Regular topics are cleared at once so the old type's posts do not stay on
                    // screen while the new type loads; pinned topics are kept.
                    adapter.setExtraTopics((ArrayList<Topic>)null);
                    showProgress();
                    loadTopics(newType.id, "next");
                }
            }
            dismissTypePopup();
        }
    };

    @Override
    public void onLastItemVisible() {
        // Reaching the last item narrows the mode to the list end and starts a manual refresh
        // without scrolling; enablePullRefresh sets BOTH back when the load finishes.
        topicList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        topicList.setRefreshing(false);
    }
}
