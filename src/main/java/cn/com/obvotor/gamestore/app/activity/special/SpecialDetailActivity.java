/*
 * Shows one special topic, with its name, description, cover image and the grid of games it
 * contains. The topic arrives as JSON in the "special" intent extra, which createIntent writes and
 * loadData parses. The games come from a per-topic cache key, and loadDetail later replaces them
 * with a fetch from the server. The grid sits inside a pull-to-refresh scroll view, so its height
 * is set by hand from the row count before items are shown. Download state is read from
 * DownloadHelper at startup and again on every DownloadEvent the bus delivers while the activity
 * is registered.
 */
package cn.com.obvotor.gamestore.app.activity.special;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.DisplayUtil;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.Special;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.adapter.SpecialDetailAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 页面: 专题下的游戏列表
 */
public class SpecialDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    public RecyclerView gameList;
    public TextView descView;
    public TextView nameView;
    public ImageView coverView;
    public PullToRefreshScrollView scrollView;

    private Special special;
    SpecialDetailAdapter adapter;
    List<Game> games;
    /**
     * The column count chosen in initViews, which loadDetail reuses to resize the list for the
     * fetched games.
     */
    int spanCount;
    private GridLayoutManager layoutManager;

    /**
     * Builds a Special from separate fields for callers that have no Special object, and logs the
     * view event with the fixed name "fromAd" instead of the topic name.
     */
    public static Intent createIntent(Context context, long id, String name, String desc, String coverUrl) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", "fromAd");
        AnalyticsUtil.trackEvent(context, "view_sepcial_detail", map);

        Special special = new Special();
        special.setId(id);
        special.setName(name);
        special.setDesc(desc);
        special.setCoverUrl(coverUrl);

        Intent intent = new Intent();
        intent.setClass(context, SpecialDetailActivity.class);
        // The whole topic is sent as JSON, which loadData decodes with Gson into a Special.
        intent.putExtra("special", new Gson().toJson(special));
        return intent;
    }

    /**
     * Logs the view event under the topic's own name, then passes the given Special through the
     * same "special" extra.
     */
    public static Intent createIntent(Context context, Special category) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", category.getName());
        AnalyticsUtil.trackEvent(context, "view_sepcial_detail", map);

        Intent intent = new Intent();
        intent.setClass(context, SpecialDetailActivity.class);
        intent.putExtra("special", new Gson().toJson(category));
        return intent;
    }

    private void loadDetail(final boolean refresh) {
        // The topic id selects both the server request and the cache key, so each topic keeps its
        // own cached game list.
        ApiManager.fetchSpecialGames(special.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Game>>() {
                    @Override
                    public void call(List<Game> tags) {
                        games = tags;
                        // The height is recomputed before the adapter gets the new list, so the
                        // enclosing scroll view makes room for every row.
                        updateListHeight(spanCount);
                        adapter.setItems(games);
                        // Saved under the same key that loadData reads back.
                        ApiManager.saveCache(SpecialDetailActivity.this, "index/special/detail/" + special.getId(), new Gson().toJson(games));
                        if (refresh) {
                            scrollView.onRefreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    // On error the cached games stay on screen; only a pull gesture is ended.
                    @Override
                    public void call(Throwable throwable) {
                        if (refresh) {
                            scrollView.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * The height is set before the adapter exists, using any cached games, so the first layout is
     * already sized for them.
     */
    private void setupGrid(int columns) {
        updateListHeight(columns);
        layoutManager = new GridLayoutManager(this, columns);
        gameList.setLayoutManager(layoutManager);
        adapter = new SpecialDetailAdapter(games);
        // Passes the tag "Special" to the adapter as its log position.
        adapter.setLogPosition("Special");
        gameList.setAdapter(adapter);
        adapter.setColumns(columns);
    }

    /**
     * Rows are rounded up and each row gets 74 dp in pixels. For example, 5 games in 2 columns
     * give ceil(2.5) = 3 rows, and 3 × dpToPx(74) pixels. With no game list the result is 0, so
     * the list collapses until data arrives.
     */
    private int computeListHeight(int columns) {
        int count = 0;
        if (games != null) {
            // The float division is needed here, because integer division would drop the last
            // partial row before the ceiling is taken.
            int rows = (int) Math.ceil((float) games.size() / columns);
            count = rows * DisplayUtil.dpToPx(74);
        }
        return count;
    }

    /**
     * Changes only the height of the existing layout params and then reapplies them, so the change
     * is laid out.
     */
    final void updateListHeight(int columns) {
        int height = computeListHeight(columns);
        ViewGroup.LayoutParams params = gameList.getLayoutParams();
        params.height = height;
        gameList.setLayoutParams(params);
    }

    private void initViews() {
        titleText.setText(R.string.title_special_detail);
        nameView.setText(special.getName());
        descView.setText(special.getDesc());
        ImageUtil.loadImageAtWidth720(coverView, special.getCoverUrl(), R.drawable.placeholder_banner_cat);

        // Landscape uses two columns and portrait one, and the same value is stored in spanCount
        // for later resizing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 2;
            setupGrid(2);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 1;
            setupGrid(1);
        }
        setupRefresh();
        updateDownloadBadge();
    }

    private void setupRefresh() {
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(this);
    }

    /**
     * Must run before initViews, which reads the name, description and cover from the parsed
     * special.
     */
    private void loadData() {
        if (getIntent() != null) {
            String json = getIntent().getStringExtra("special");
            // A missing or empty extra closes the screen.
            if (TextUtils.isEmpty(json)) {
                finish();
            } else {
                special = new Gson().fromJson(json, Special.class);
            }
        }

        // Cached games let setupGrid size and fill the list before the network answers.
        String cachedGames = ApiManager.getCachedValue(this, "index/special/detail/" + special.getId());
        if (!TextUtils.isEmpty(cachedGames)) {
            games = new Gson().fromJson(cachedGames, new TypeToken<List<Game>>() {
            }.getType());
        }
    }

    /**
     * Gives the adapter the current download map, presumably keyed by a string per download, so
     * each game row can reflect its download state.
     */
    private void loadDownloads() {
        HashMap<String, DownloadInfo> infos = DownloadHelper.getInstance(this).getDownloadMap();
        adapter.setDownloadInfos(infos);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadDetail(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * Called through the Otto bus registered in onCreate, so the adapter's download data is
     * refreshed each time a DownloadEvent is posted.
     */
    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        loadDownloads();
        updateDownloadBadge();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_detail);
        ButterKnife.inject(this);
        // Registering happens before the adapter is created in initViews, so a DownloadEvent
        // delivered in between would reach loadDownloads while adapter is still null.
        EventBus.getBus().register(this);
        loadData();
        initViews();
        // Runs after initViews because loadDownloads writes into the adapter that setupGrid
        // creates.
        loadDownloads();
        loadDetail(false);
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getBus().unregister(this);
        super.onDestroy();
    }
}
