/*
 * Shows a paged grid of trailers with pull-to-refresh at both ends, seeded from a local cache and
 * then from the network. onCreateView registers on the event bus and restores the cached list. It
 * then builds the grid and adapter around that list, pushes the current download map, and fetches
 * the first page. Later fetches either replace the list (offset 0) or append to it. Download
 * events re-push download state, and trailer events re-fetch the whole loaded range. onDestroyView
 * unsubscribes the last request and unregisters from the bus.
 */
package cn.com.obvotor.gamestore.app.fragment.prevue;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.TrailerEvent;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.app.adapter.TrailerAdapter;
import cn.com.obvotor.gamestore.app.fragment.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PrevueNewFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {


    protected GridLayoutManager layoutManager;
    protected TrailerAdapter adapter;
    /**
     * Despite its name, this is an item offset passed to fetchTrailers, not a page number; 0 means
     * the next result replaces the list instead of extending it.
     */
    protected int page = 0;
    /**
     * The adapter is built around this list object, and every update mutates it in place rather
     * than replacing it after setup.
     */
    protected List<Trailer> trailers = new ArrayList<>();
    protected Subscription subscription;
    public PullToRefreshRecyclerView prevueList;

    public TextView emptyText;

    /**
     * Hands the downloader's current map to the adapter so rows can show per-trailer download
     * state; the adapter must already exist.
     */
    private void refreshDownloads() {
        HashMap<String, DownloadInfo> downloadInfos = DownloadHelper.getInstance(getActivity()).getDownloadMap();
        adapter.setDownloadInfos(downloadInfos);
    }

    public static PrevueNewFragment newInstance() {
        PrevueNewFragment fragment = new PrevueNewFragment();
        return fragment;
    }

    /**
     * Grid columns come from initLayout; Mode.BOTH enables both pull-down (reload from start) and
     * pull-up (load more).
     */
    protected void setupLayout(int columns) {
        layoutManager = new GridLayoutManager(getActivity(), columns);
        prevueList.setLayoutManager(layoutManager);
        adapter = new TrailerAdapter(trailers);
        adapter.setLogPosition("Prevue");
        prevueList.setAdapter(adapter);
        prevueList.setMode(PullToRefreshBase.Mode.BOTH);
        prevueList.setOnRefreshListener(this);
        adapter.setColumns(columns);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Resetting the offset makes the response replace the list and rewrite the cache.
        page = 0;
        loadData(true);
    }

    /**
     * Requests 10 items starting at offset page; refresh is true only for pull gestures, so only
     * those end the pull indicator, on success or failure.
     */
    protected void loadData(final boolean refresh) {
        subscription = ApiManager.fetchTrailers(page, 10).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Action1<Response<List<Trailer>>>() {
            @Override
            public void call(Response<List<Trailer>> response) {
                if (page == 0) {
                    trailers.clear();
                    trailers.addAll(response.getData());
                    // Only the first page is cached, under the same key loadCache reads.
                    ApiManager.saveCache(getActivity(), "index/prevue", new Gson().toJson(trailers));
                } else {
                    trailers.addAll(response.getData());
                }
                adapter.refresh();
                // the next request starts after the items already loaded
                page = trailers.size();
                if (refresh) {
                    prevueList.onRefreshComplete();
                }
                updateEmptyState();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (refresh) {
                    prevueList.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Keeps the current offset, so results append: with 10 loaded, this fetches offset 10,
        // count 10, then page becomes 20.
        loadData(true);
    }

    /**
     * An empty or missing cache keeps the existing empty list; malformed JSON is logged and also
     * leaves it unchanged.
     */
    protected void loadCache() {
        String cachedValue = ApiManager.getCachedValue(getActivity(), "index/prevue");
        if (!TextUtils.isEmpty(cachedValue)) {
            try {
                // Replaces the list object itself, which is why onCreateView calls this before
                // initLayout hands the list to the adapter.
                trailers = new Gson().fromJson(cachedValue, new TypeToken<List<Trailer>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    protected void showEmpty() {
        emptyText.setText(R.string.prevue_new_empty);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        refreshDownloads();
    }

    protected void reloadTrailers() {
        // Re-fetches from offset 0 with at least as many items as are shown, so the user keeps
        // their scroll depth: 25 loaded requests 25, while 3 loaded requests 10. Unlike loadData,
        // this neither writes the cache nor reports errors.
        subscription = ApiManager.fetchTrailers(0, Math.max(trailers.size(), 10))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<Trailer>>>() {
                    @Override
                    public void call(Response<List<Trailer>> response) {
                        trailers.clear();
                        trailers.addAll(response.getData());
                        adapter.refresh();
                        page = trailers.size();
                        updateEmptyState();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    protected void initLayout() {
        // Landscape gets two columns and portrait one.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupLayout(2);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupLayout(1);
        }
        updateEmptyState();
    }

    protected void hideEmpty() {
        emptyText.setVisibility(View.GONE);
    }

    protected void updateEmptyState() {
        // Also runs right after the cache load, so cached items hide the empty message before the
        // network answers.
        if (trailers == null || trailers.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_prevue_new, container, false);
        ButterKnife.inject(this, contentView);
        EventBus.getBus().register(this);
        // Must run before initLayout; see loadCache.
        loadCache();
        initLayout();
        refreshDownloads();
        loadData(false);
        return contentView;
    }


    @Override
    public void onDestroyView() {
        // Unsubscribing stops a pending response from touching views that are being destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Clears any pull indicator still showing, since a cancelled request never reaches
        // onRefreshComplete.
        prevueList.onRefreshComplete();
        EventBus.getBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void trailerEvent(TrailerEvent e) {
        reloadTrailers();
    }
}
