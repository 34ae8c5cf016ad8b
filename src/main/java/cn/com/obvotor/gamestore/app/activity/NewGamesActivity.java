/*
 * Shows a paged list of new games with pull-to-refresh in both directions. onCreate binds views,
 * registers on the event bus and builds a layout and adapter chosen by orientation. loadData then
 * shows any cached first page, or a progress spinner, and requests games starting at offset. A
 * response with offset 0 replaces the list and the cache; any other response is appended, and
 * offset advances by the number of games received. loadState records how the last request ended,
 * and the right button retries only after a failure; download events refresh the adapter's
 * download info and the badge.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.app.adapter.NewGameAdapter;
import cn.com.obvotor.gamestore.app.adapter.NewGameGridAdapter;
import cn.com.obvotor.gamestore.app.adapter.NewGameListAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NewGamesActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    /**
     * Set by NewGamesActivity$$ViewInjector during ButterKnife.inject, so it must be injected
     * before initViews touches it.
     */
    PullToRefreshRecyclerView recyclerView;

    /**
     * Count of games received since the last reset to 0, used as the next page's start; 0 marks a
     * first-page request that replaces the list and rewrites the cache.
     */
    private int offset;

    private AppConstants.LoadState loadState = AppConstants.LoadState.PENDING;

    private NewGameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_games);
        ButterKnife.inject(this);
        // Registration lets downloadEvent receive DownloadEvent posts until onDestroy unregisters.
        EventBus.getBus().register(this);
        initViews();
        // Runs after initViews because loadData fills the adapter created there.
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getBus().unregister(this);
        // The adapter is created in initViews, so this relies on onCreate having completed.
        adapter.clearGames();
        super.onDestroy();
    }

    private void initViews() {
        titleText.setText(R.string.new_games_title);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLastItemVisibleListener(this);
        adapter = createAdapter();
        adapter.setSource("Newest");
        recyclerView.setAdapter(adapter);
        updateDownloadBadge();
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        // Portrait uses a one-column list and other orientations a two-column grid; createAdapter
        // picks the adapter with the same column count.
        return isPortrait() ? new LinearLayoutManager(this) : new GridLayoutManager(this, 2);
    }

    private NewGameAdapter createAdapter() {
        return isPortrait() ? (new NewGameListAdapter()) : (new NewGameGridAdapter(2));
    }

    private void loadData() {
        offset = 0;
        // The cached first page is shown at once and the spinner appears only without a cache, but
        // the network request is made in both cases.
        if (!loadCachedGames()) {
            showProgress();
        }
        requestGames();
        updateDownloadStatus();
    }

    private boolean loadCachedGames() {
        String cacheJson = ApiManager.getCachedValue(this, "index/new_games");
        // A null or empty cache string counts as no cache and returns false.
        if (!TextUtils.isEmpty(cacheJson)) {
            ArrayList<Game> list = new Gson().fromJson(cacheJson, new TypeToken<ArrayList<Game>>(){}.getType());
            adapter.replaceGames(list);
            return true;
        }
        return false;
    }

    private void requestGames() {
        loadState = AppConstants.LoadState.LOADING;
        // Pages hold 20 games; for example, after two full pages offset is 40 and the next request
        // starts there.
        ApiManager.fetchGamePage(offset, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<ArrayList<Game>>>() {
                    @Override
                    public void call(Response<ArrayList<Game>> value) {
                        onGamesLoaded(value);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadFailure();
                    }
                });
    }

    void showLoadFailure() {
        loadState = AppConstants.LoadState.LOAD_FAIL;
        // The list is hidden only when nothing is on screen, such as a first load with no cache; a
        // failed later page or refresh keeps the current items visible.
        if (offset == 0 && adapter.getGameCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            showMessage(R.string.msg_load_failed);
        }
        resetRefreshState();
    }

    private void onGamesLoaded(Response<ArrayList<Game>> response) {
        loadState = AppConstants.LoadState.LOAD_SUCCESS;
        ArrayList<Game> list = response.getData();
        // A null or empty page leaves the adapter and offset unchanged, so the next pull-up asks
        // for the same offset again.
        if (!CommonUtils.isEmpty(list)) {
            if (offset == 0) {
                adapter.replaceGames(list);
                ApiManager.saveCache(this, "index/new_games", new Gson().toJson(list));
            }else{
                adapter.addGames(list);
            }
            // For example, offset 20 and a page of 15 games give offset 35.
            offset += list.size();
        }
        // Visibility depends on the total shown, not this page, so an empty later page keeps the
        // list visible and only an empty first load shows the empty message.
        if(adapter.getGameCount() > 0){
            recyclerView.setVisibility(View.VISIBLE);
            hideMessage();
        }else{
            loadState = AppConstants.LoadState.LOAD_EMPTY;
            recyclerView.setVisibility(View.GONE);
            showMessage(R.string.msg_load_empty);
        }
        resetRefreshState();
    }

    private void resetRefreshState(){
        // Restores BOTH because onLastItemVisible switched the list to PULL_FROM_END.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.onRefreshComplete();
        hideProgress();
    }
    @Override
    public void onLastItemVisible() {
        // Switching to PULL_FROM_END makes the refresh started here a pull-up, so the next page
        // loads through onPullUpToRefresh; resetRefreshState switches back when it finishes.
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Resetting offset makes the response replace the list and refresh the cache.
        offset = 0;
        requestGames();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Keeps offset, so the response is appended after the games already shown.
        requestGames();
    }

    private void updateDownloadStatus() {
        // The adapter receives the whole download map each time and can show each game's download
        // state.
        HashMap<String, DownloadInfo> downloads = DownloadHelper.getInstance(this).getDownloadMap();
        adapter.setDownloadInfos(downloads);
    }

    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        updateDownloadStatus();
        updateDownloadBadge();
    }

    @Override
    protected void onRightButtonClick() {
        // Only a failed load is retried; loadData restarts at offset 0 and shows the cache again,
        // and other states ignore the button.
        if(loadState == AppConstants.LoadState.LOAD_FAIL){
            loadData();
        }
    }

}
