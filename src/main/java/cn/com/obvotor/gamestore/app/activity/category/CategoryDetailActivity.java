/*
 * Lists one category's games in a pull-to-refresh grid with two columns in landscape and one in
 * portrait. The category arrives as JSON in the intent. A per-category cache fills the list first,
 * then ApiManager pages of 20 follow: offset 0 replaces the list and rewrites the cache, and any
 * other offset appends. Download events from the bus refresh the adapter's download state and
 * badge, so onCreate registers the activity and onDestroy unregisters it.
 */
package cn.com.obvotor.gamestore.app.activity.category;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.type.Category;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.adapter.GameAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 游戏分类分类
 */
public class CategoryDetailActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public PullToRefreshRecyclerView recyGame;

    private GridLayoutManager layoutManager;
    GameAdapter adapter;
    /**
     * Null when no cache exists, until the first response sets it.
     */
    List<Game> games;

    /* 游戏类型 */
    Category category;
    /**
     * Count of games loaded so far, used as the start index of the next request. Only pull-down
     * resets it to 0.
     */
    int offset = 0;

    /**
     * Building the intent also logs a "view_sort_detail" analytics event with the category name,
     * once per call.
     */
    public static Intent createIntent(Context context, Category category) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", category.getName());
        AnalyticsUtil.trackEvent(context, "view_sort_detail", params);

        Intent intent = new Intent();
        intent.setClass(context, CategoryDetailActivity.class);
        intent.putExtra("category", new Gson().toJson(category));
        return intent;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Going back to 0 makes handleResponse replace the list and rewrite the cache instead of
        // appending.
        offset = 0;
        loadGames(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Offset is left at the current list size, so the next 20 games after those already shown
        // are requested.
        loadGames(true);
    }


    /**
     * refresh is true only for pull gestures. The initial load passes false because no pull is
     * pending that onRefreshComplete would need to end.
     */
    private void loadGames(final boolean refresh) {
        ApiManager.fetchCategoryGames(category.getId(), offset, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                               @Override
                               public void call(Object response) {
                                   handleResponse((Response<List<Game>>) response);
                               }

                               private void handleResponse(Response<List<Game>> response) {
                                   // offset is read when the response arrives. For example, a
                                   // first page of 20 sets offset to 20; a pull-up then requests
                                   // from 20, gets 15 more, and offset becomes 35.
                                   if (offset == 0) {
                                       games = response.getData();
                                       ApiManager.saveCache(CategoryDetailActivity.this, "index/category/detail/" + category.getId(),
                                               new Gson().toJson(games));
                                   } else {
                                       games.addAll(response.getData());
                                   }

                                   adapter.setItems(games);
                                   // Taken from the list size instead of adding 20, so a short
                                   // last page still leaves offset matching what is shown.
                                   offset = games.size();

                                   if (refresh) {
                                       recyGame.onRefreshComplete();
                                   }
                               }
                           }, new Action1() {
                               @Override
                               public void call(Object throwable) {
                                   handleError((Throwable) throwable);
                               }

                               // Errors only end the pull indicator. The list and offset stay
                               // unchanged, so pulling again retries the same page.
                               private void handleError(Throwable throwable) {
                                   if (refresh) {
                                       recyGame.onRefreshComplete();
                                   }
                               }
                           }
                );
    }

    /**
     * The adapter starts with whatever games holds at this point, either the cached list or null.
     * Mode BOTH enables both pull-down and pull-up callbacks.
     */
    private void setupGrid(int spanCount) {
        layoutManager = new GridLayoutManager(this, spanCount);
        recyGame.setLayoutManager(layoutManager);

        adapter = new GameAdapter(games);
        adapter.setLogPosition("Classify");
        recyGame.setAdapter(adapter);

        recyGame.setMode(PullToRefreshBase.Mode.BOTH);
        recyGame.setOnRefreshListener(this);

        adapter.setColumns(spanCount);
    }

    private void initViews() {
        titleText.setText(category.getName());

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            setupGrid(2);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            setupGrid(1);
        }

        updateDownloadBadge();
    }

    private void loadCachedData() {
        /* 加载类型信息 */
        if (getIntent() != null) {
            String string = getIntent().getStringExtra("category");
            if (TextUtils.isEmpty(string)) {
                finish();
            } else {
                category = new Gson().fromJson(string, Category.class);
            }
        }

        /* 加载本地数据 */
        String string = ApiManager.getCachedValue(this, "index/category/detail/" + category.getId());
        // The key matches the one handleResponse writes for an offset-0 response, so the last
        // fresh first page becomes the initial list on the next launch.
        if (!TextUtils.isEmpty(string)) {
            games = new Gson().fromJson(string, new TypeToken<List<Game>>(){}.getType());
        }
    }

    private void updateDownloadState() {
        // The whole download map is handed to the adapter each time, not only the entry that
        // changed.
        HashMap<String, DownloadInfo> downloadInfos = DownloadHelper.getInstance(this).getDownloadMap();
        adapter.setDownloadInfos(downloadInfos);
    }

    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        updateDownloadState();
        updateDownloadBadge();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detial);
        ButterKnife.inject(this);

        EventBus.getBus().register(this);

        // The order is needed: category and games must be loaded before initViews uses them, the
        // adapter exists only after initViews for updateDownloadState, and the network load comes
        // last so it overwrites the cached list.
        loadCachedData();
        initViews();
        updateDownloadState();
        loadGames(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering download events to an
        // activity that is being torn down.
        EventBus.getBus().unregister(this);
        super.onDestroy();
    }
}
