/*
 * Shows the current user's gift keys in a pull-to-refresh list that loads more pages as the user
 * scrolls. loadFirstPage shows any cached first page at once and then requests keys from offset
 * zero. Pulling down restarts from zero. Pulling up, or reaching the last item, requests more from
 * loadedCount. Each response goes through onResponse, and each error goes through showLoadFailure.
 * Both end in refreshListState, which restores both pull directions and stops the spinners.
 * loadState records the last outcome, and the right button can retry only after a failure.
 */
package cn.com.obvotor.gamestore.app.activity.gift;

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
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.adapter.GiftKeyAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyGiftKeysActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private GiftKeyAdapter adapter;
    PullToRefreshRecyclerView refreshList;
    /**
     * Keys received since the last first-page request. It is the request offset, and zero marks a
     * response as the first page.
     */
    private int loadedCount;
    /**
     * Only LOAD_FAIL lets onRightButtonClick retry. LOADING, LOAD_SUCCESS and LOAD_EMPTY just
     * record progress.
     */
    private AppConstants.LoadState loadState = AppConstants.LoadState.PENDING;

    @Override
    protected void onRightButtonClick() {
        if (loadState == AppConstants.LoadState.LOAD_FAIL) {
            loadFirstPage();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_gift_keys);
        ButterKnife.inject(this);
        initViews();
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        adapter.clearItems();
        super.onDestroy();
    }

    private void initViews() {
        titleText.setText(R.string.gift_exchange_record);
        hideButtons();

        refreshList.setLayoutManager(createLayoutManager());
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(this);
        refreshList.setOnLastItemVisibleListener(this);
        adapter = new GiftKeyAdapter(new ArrayList<GiftKey>());
        // One column in portrait and two in landscape, matching the linear versus two-span grid
        // layout from createLayoutManager.
        adapter.setColumns(isPortrait() ? 1 : 2);
        refreshList.setAdapter(adapter);
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        return isPortrait() ? new LinearLayoutManager(this) : new GridLayoutManager(this, 2);
    }

    private void loadFirstPage() {
        loadedCount = 0;
        // Cached keys fill the list immediately, so the progress indicator appears only when there
        // is no cache. The request runs either way, and its first-page response replaces the list
        // and rewrites the cache.
        if (!loadCachedKeys()) {
            showProgress();
        }
        requestGiftKeys();
    }

    // Shows the cached keys, if any; returns whether a cache entry was found.
    private boolean loadCachedKeys() {
        String json = ApiManager.getCachedValue(this, getCacheKey());
        boolean result;
        if (!TextUtils.isEmpty(json)) {
            ArrayList<GiftKey> keys = new Gson().fromJson(json, new TypeToken<ArrayList<GiftKey>>() {
            }.getType());
            adapter.setItems(keys);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private String getCacheKey() {
        // The cache key includes the user id, so each user's keys are cached separately.
        return "index/my_gift_keys/" + ApiManager.getCurrentUser().getId();
    }

    private void requestGiftKeys() {
        loadState = AppConstants.LoadState.LOADING;
        // Callbacks are delivered on the main thread because both of them update views.
        ApiManager.fetchGiftKeys(loadedCount, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<ArrayList<GiftKey>>>() {
                    @Override
                    public void call(Response<ArrayList<GiftKey>> response) {
                        onResponse(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadFailure();
                    }
                });
    }

    // Pull down: reload from the first page.
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Resetting the offset makes onResponse treat the result as a first page: it replaces the
        // items and rewrites the cache.
        loadedCount = 0;
        requestGiftKeys();
    }

    // Pull up: load the next page.
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // loadedCount is kept, so the request starts after the keys already counted.
        requestGiftKeys();
    }

    final void showLoadFailure() {
        loadState = AppConstants.LoadState.LOAD_FAIL;
        // A failed first page hides the list and shows an error, even if cached keys were
        // displayed. A failed later page keeps the current list visible.
        if (loadedCount == 0) {
            refreshList.setVisibility(View.GONE);
            showMessage(R.string.load_error);
        }
        refreshListState();
    }

    private void refreshListState() {
        // Resets the mode that onLastItemVisible narrows to PULL_FROM_END.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.onRefreshComplete();
        hideProgress();
    }

    private void onResponse(Response<ArrayList<GiftKey>> response) {
        loadState = AppConstants.LoadState.LOAD_SUCCESS;
        ArrayList<GiftKey> keys = response.getData();
        // Example: a first page of 20 keys replaces the items, is cached, and sets loadedCount to
        // 20. A later page of 5 goes to setItems(keys, true), is not cached, and raises
        // loadedCount to 25. An empty later page changes nothing, while an empty first page clears
        // the list.
        if (!CommonUtils.isEmpty(keys)) {
            if (loadedCount == 0) {
                adapter.setItems(keys);
                ApiManager.saveCache(this, getCacheKey(), new Gson().toJson(keys));
            } else {
                adapter.setItems(keys, true);
            }
            loadedCount += keys.size();
        } else if (loadedCount == 0) {
            adapter.setItems(null);
        }

        // Visibility follows the adapter's total count, not this response. An empty later page
        // therefore still shows the list, while an empty first page switches to LOAD_EMPTY.
        if (adapter.getItemCount() > 0) {
            refreshList.setVisibility(View.VISIBLE);
            hideMessage();
        } else {
            loadState = AppConstants.LoadState.LOAD_EMPTY;
            refreshList.setVisibility(View.GONE);
            showMessage(R.string.no_gift_keys);
        }
        refreshListState();
    }

    // Reaching the end of the list starts a pull-from-end refresh, which loads the next page.
    @Override
    public void onLastItemVisible() {
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshList.setRefreshing(false);
    }

}
