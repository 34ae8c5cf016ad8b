/*
 * Shows the list of special topics in a pull-to-refresh grid. Startup is cache first, then
 * network: onCreate binds views, fills specials from the JSON cached under "index/specials/",
 * builds the grid around that list, then fetches fresh data. Each successful fetch replaces the
 * list, updates the adapter and rewrites the same cache key, so the next launch starts from the
 * latest result. A pull-down gesture runs the same fetch with refresh set to true.
 */
package cn.com.obvotor.gamestore.app.activity.special;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.type.Special;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.adapter.SpecialAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SpecialActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Filled in by the view injector during ButterKnife.inject, so it is null until onCreate has
     * called inject.
     */
    public PullToRefreshRecyclerView recySort;
    private GridLayoutManager layoutManager;
    SpecialAdapter adapter;
    /**
     * Holds the cached list until the first fetch succeeds, then holds the server list; it stays
     * null when nothing has been cached yet.
     */
    List<Special> specials;

    /**
     * The refresh flag is true only for pull-to-refresh calls, so only those stop the refresh
     * indicator, on both success and error.
     */
    private void loadSpecials(final boolean refresh) {
        ApiManager.fetchSpecials()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Special>>() {
                    @Override
                    public void call(List<Special> sorts) {
                        specials = sorts;
                        adapter.setItems(specials);
                        // Stores the list as JSON under the key that loadCachedSpecials reads back
                        // on the next launch.
                        ApiManager.saveCache(SpecialActivity.this, "index/specials/", new Gson().toJson(specials));
                        if (refresh) {
                            recySort.onRefreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed fetch keeps the current list; it only ends the pull gesture so
                        // the indicator does not spin forever.
                        if (refresh) {
                            recySort.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * The adapter is built from whatever specials holds at this point, cached or null, and is told
     * the column count so it can lay out its items to match the grid.
     */
    private void setupRecycler(int columns) {
        layoutManager = new GridLayoutManager(this, columns);
        recySort.setLayoutManager(layoutManager);
        adapter = new SpecialAdapter(specials);
        recySort.setAdapter(adapter);
        // Only pulling from the top is enabled, so onPullUpToRefresh is never triggered and stays
        // empty.
        recySort.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recySort.setOnRefreshListener(this);
        adapter.setColumns(columns);
    }

    private void initViews() {
        titleText.setText(R.string.title_line_diff);
        hideButtons();
        // Landscape gets a two-column grid and portrait a single column.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupRecycler(2);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupRecycler(1);
        }
    }

    private void loadCachedSpecials() {
        String json = ApiManager.getCachedValue(this, "index/specials/");
        // An empty or missing cache leaves specials unchanged, so the adapter starts without items
        // until the network answers.
        if (!TextUtils.isEmpty(json)) {
            specials = new Gson().fromJson(json, new TypeToken<List<Special>>() {
            }.getType());
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<RecyclerView> refreshView) {
        loadSpecials(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        ButterKnife.inject(this);
        loadCachedSpecials();
        initViews();
        // Runs after initViews so that the adapter exists when the callback calls setItems.
        loadSpecials(false);
    }
}
