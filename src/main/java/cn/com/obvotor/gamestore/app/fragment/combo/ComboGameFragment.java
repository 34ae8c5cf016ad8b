/*
 * Shows a paged list of game gifts with pull-to-refresh at both ends, and caches the first page
 * locally so a list can appear before the network answers. onCreateView wires the recycler, loads
 * any cached page, requests the first page and applies the current download map. Pulling down
 * resets the offset and reloads the first page; pulling up requests the page after the loaded
 * items. Success and failure both end in finishLoading, which restores both-ends mode and hides
 * the spinner. Download events from the bus refresh the adapter's download map so item states stay
 * current.
 */
package cn.com.obvotor.gamestore.app.fragment.combo;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.GameGifts;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.app.adapter.GameGiftsAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ComboGameFragment extends ComboFragment {

    PullToRefreshRecyclerView recyclerView;

    /**
     * Tracks the request lifecycle; onRetryClick acts only while it is LOAD_FAIL.
     */
    private AppConstants.LoadState loadState2 = AppConstants.LoadState.PENDING;

    /**
     * Count of items already loaded, used as the start of the next request; after two full pages
     * of 20 it is 40.
     */
    private int offset;
    private GameGiftsAdapter adapter;

    public static ComboGameFragment newInstance() {
        return new ComboGameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combo_game, container, false);
        ButterKnife.inject(this, view);
        // Registration is paired with the unregister in onDestroyView, so download events reach
        // only a live view.
        EventBus.getBus().register(this);
        // The adapter must exist before the cache load, the request or the download refresh use
        // it.
        setupRecycler();
        refreshFirstPage();
        refreshDownloadState();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getBus().unregister(this);
        adapter.clearItems();
        super.onDestroyView();
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLastItemVisibleListener(this);

        adapter = new GameGiftsAdapter(new ArrayList<GameGifts>());
        // One column in portrait and two in landscape, matching the grid span chosen in
        // createLayoutManager.
        adapter.setColumns(isPortrait() ? 1 : 2);
        adapter.setLogPosition("Gift");
        recyclerView.setAdapter(adapter);
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        if (isPortrait()) {
            return new LinearLayoutManager(getActivity());
        } else {
            return new GridLayoutManager(getActivity(), 2);
        }
    }

    private void refreshFirstPage() {
        offset = 0;
        // A cached first page is shown at once, so the spinner appears only when there is no
        // cache.
        if (!loadCachedGifts()) {
            showProgress();
        }

        requestGifts();
    }

    private boolean loadCachedGifts() {
        String cached = ApiManager.getCachedValue(getActivity(), "index/combos");
        if (!TextUtils.isEmpty(cached)) {
            List<GameGifts> giftses = new Gson().fromJson(cached, new TypeToken<List<GameGifts>>() {
            }.getType());
            adapter.setItems(giftses);
            return true;
        } else {
            return false;
        }
    }

    private void onGiftsLoaded(Response<List<GameGifts>> response) {
        loadState2 = AppConstants.LoadState.LOAD_SUCCESS;
        List<GameGifts> data = response.getData();
        if (!CommonUtils.isEmpty(data)) {
            // Only a first-page response replaces the items and overwrites the cache; later pages
            // are appended.
            if (offset == 0) {
                adapter.setItems(data);
                ApiManager.saveCache(getActivity(), "index/combos", new Gson().toJson(data));
            } else {
                adapter.setItems(data, true);
            }
            // An empty response leaves the offset unchanged, so the next pull-up asks for the same
            // position again.
            offset += data.size();
        }
        // The empty state depends on the adapter's total, so an empty later page keeps the
        // existing list visible.
        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            hideResult();
        } else {
            loadState2 = AppConstants.LoadState.LOAD_EMPTY;
            recyclerView.setVisibility(View.GONE);
            showResult(R.string.gift_list_no_result);
        }
        finishLoading();
    }

    private void requestGifts() {
        loadState2 = AppConstants.LoadState.LOADING;
        // Asks for 20 items from the current offset and delivers results on the main thread, since
        // both handlers touch views.
        ApiManager.fetchGiftList(offset, 20)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Response<List<GameGifts>>>() {
                @Override
                public void call(Response<List<GameGifts>> listResponse) {
                    onGiftsLoaded(listResponse);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onLoadFailed();
                }
            });
    }

    final void onLoadFailed() {
        loadState2 = AppConstants.LoadState.LOAD_FAIL;
        // A failed later page keeps the loaded list, while a first-page failure hides the list
        // even when cached items were shown.
        if (offset == 0) {
            recyclerView.setVisibility(View.GONE);
            showResult(R.string.gift_no_content);
        }
        finishLoading();
    }

    private void finishLoading() {
        // Restores both-ends mode because onLastItemVisible narrows it to PULL_FROM_END.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.onRefreshComplete();
        hideProgress();
    }

    private void refreshDownloadState() {
        HashMap<String, DownloadInfo> downloadInfoHashMap = DownloadHelper.getInstance(getActivity()).getDownloadMap();
        adapter.setDownloadInfos(downloadInfoHashMap);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Resetting the offset makes the response replace the list and the cache instead of
        // appending.
        offset = 0;
        requestGifts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Keeps the current offset, so the request continues after the items already loaded.
        requestGifts();
    }

    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        refreshDownloadState();
    }

    protected void onRetryClick() {
        // In any state other than a failure, the retry click is ignored.
        if (loadState2 == AppConstants.LoadState.LOAD_FAIL) {
            refreshFirstPage();
        }
    }

    @Override
    public void onLastItemVisible() {
        // switch to pull-up mode and start loading the next page
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView.setRefreshing(false);
    }
}
