/*
 * Shows a ranked list of games in a pull-to-refresh grid, first filling it from a cached JSON copy
 * and then fetching fresh data through ApiManager with results handled on the main thread. The
 * fields games, page and order are shared by every load. Pull-down and order events reset page to
 * zero and replace the list, while pull-up appends to it. The event bus registration made in
 * onCreateView is undone in onDestroyView, which also cancels the last request. Download events
 * push the current download map into the adapter.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.RankingOrderEvent;
import cn.com.obvotor.gamestore.api.tools.DialogUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.app.adapter.RankingAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RankingFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    public PullToRefreshRecyclerView recyRanking;

    RankingAdapter adapter;
    List<Game> games;
    /**
     * Used as an offset rather than a page number: after each response it becomes the number of
     * games held, so after one 20-item load it is 20 and the next pull-up continues from there.
     */
    int page = 0;
    private GridLayoutManager layoutManager;
    private String order = "inc";
    /**
     * Holds only the most recent request, because each loadRanking call overwrites it.
     */
    private Subscription subscription;

    /**
     * Must run after loadCachedRanking, since the adapter is built from whatever games holds at
     * that moment, which is null when nothing was cached.
     */
    private void setupLayout(int columns) {
        layoutManager = new GridLayoutManager(getActivity(), columns);
        recyRanking.setLayoutManager(layoutManager);
        adapter = new RankingAdapter(games);
        adapter.setLogPosition("Ranking");
        recyRanking.setAdapter(adapter);
        recyRanking.setMode(PullToRefreshBase.Mode.BOTH);
        recyRanking.setOnRefreshListener(this);
        // The adapter is also told the column count, so it knows whether the grid has one column
        // or two.
        adapter.setColumns(columns);
    }

    public static RankingFragment newInstance() {
        return new RankingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        ButterKnife.inject(this, view);
        EventBus.getBus().register(this);

        // Loads the cached list before the adapter is created, so saved rankings appear before the
        // network request returns.
        loadCachedRanking();
        // Landscape gets two columns and portrait gets one, and the layout is only set up for
        // these two orientations.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupLayout(2);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupLayout(1);
        }
        refreshDownloadStatus();
        // Passes false because no pull gesture started this load, so there is no refresh indicator
        // to complete.
        loadRanking(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        EventBus.getBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void rankingOrderEvent(RankingOrderEvent orderEvent) {
        // A new order makes the old list meaningless, so page goes back to zero and the response
        // replaces the list instead of being appended to it.
        order = orderEvent.order;
        page = 0;
        loadRanking(true);
    }

    private void loadCachedRanking() {
        // Reads the same key that loadRanking writes after each first-page response.
        String cached = ApiManager.getCachedValue(getActivity(), "index/main/ranking/");
        if (!TextUtils.isEmpty(cached)) {
            Type listType = new TypeToken<List<Game>>() {
            }.getType();
            games = new Gson().fromJson(cached, listType);
        }
    }

    private void loadRanking(final boolean isLoadingMore) {
        final ProgressDialog progress = DialogUtil.createProgressDialog(getActivity(),
                R.string.progress_text_loading);
        progress.show();
        subscription = ApiManager.searchGamePage(order, page, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<Game>>>() {
                               @Override
                               public void call(Response<List<Game>> listResponse) {
                                   // A page of zero means a fresh first page, so the list is
                                   // replaced and cached. Any other value appends the new games to
                                   // the existing list.
                                   if (page == 0) {
                                       games = listResponse.getData();
                                       ApiManager.saveCache(getActivity(), "index/main/ranking/",
                                               new Gson().toJson(games));
                                   } else {
                                       games.addAll(listResponse.getData());
                                   }
                                   adapter.setItems(games);
                                   // Setting page to the list size makes the next pull-up start
                                   // right after the last game received.
                                   page = games.size();
                                   // Only loads started by a pull gesture or an order event have a
                                   // refresh indicator to stop.
                                   if (isLoadingMore) {
                                       recyRanking.onRefreshComplete();
                                   }
                                   progress.dismiss();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure, games and page stay unchanged, so a later pull-up
                                // requests the same offset again.
                                progress.dismiss();
                                if (isLoadingMore) {
                                    recyRanking.onRefreshComplete();
                                }
                            }
                        }
                );
    }

    private void refreshDownloadStatus() {
        DownloadHelper downloadHelper = DownloadHelper.getInstance(getActivity());
        HashMap<String, DownloadInfo> downloadInfos = downloadHelper.getDownloadMap();
        // Hands the adapter the helper's current download map so each item can show its download
        // state.
        adapter.setDownloadInfos(downloadInfos);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> recyclerViewPullToRefreshBase) {
        page = 0;
        loadRanking(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> recyclerViewPullToRefreshBase) {
        // Leaves page unchanged, so this load continues from the current list size and adds to the
        // list.
        loadRanking(true);
    }

    @Subscribe
    public void downloadEvent(DownloadEvent downloadEvent) {
        refreshDownloadStatus();
    }
}
