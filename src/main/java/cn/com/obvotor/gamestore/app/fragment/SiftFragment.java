package cn.com.obvotor.gamestore.app.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.adapter.SiftAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.squareup.otto.Subscribe;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 精选: 推荐游戏列表
 */
public class SiftFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public PullToRefreshRecyclerView recyclerView;

    SiftAdapter adapter;

    List<Game> games;

    private Subscription gamesSubscription;

    public static SiftFragment newInstance() {
        return new SiftFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sift, container, false);
        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.rv_sift);
        EventBus.getBus().register(this);

        loadCachedGames();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupRecycler(2);
        } else {
            setupRecycler(1);
        }
        refreshDownloadStatus();
        loadGames(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (gamesSubscription != null) {
            gamesSubscription.unsubscribe();
        }
        EventBus.getBus().unregister(this);
        super.onDestroyView();
    }

    private void loadCachedGames() {
        String cached = ApiManager.getCachedValue(getActivity(), "index/main/sift/");
        if (!TextUtils.isEmpty(cached)) {
            games = new Gson().fromJson(cached, new TypeToken<List<Game>>() {}.getType());
        }
    }

    private void setupRecycler(int columns) {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));
        adapter = new SiftAdapter(games);
        adapter.setFilterKey("Chosen");
        recyclerView.setAdapter(adapter);
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView.setOnRefreshListener(this);
        adapter.setColumns(columns);
    }

    private void loadGames(final boolean refresh) {
        if (gamesSubscription != null) {
            gamesSubscription.unsubscribe();
        }
        gamesSubscription = ApiManager.fetchRecommendGames()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Game>>() {
                    @Override
                    public void call(List<Game> list) {
                        games = list;
                        adapter.setItems(games);
                        ApiManager.saveCache(getActivity(), "index/main/sift/", new Gson().toJson(games));
                        if (refresh) {
                            recyclerView.onRefreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (refresh) {
                            recyclerView.onRefreshComplete();
                        }
                    }
                });
    }

    private void refreshDownloadStatus() {
        adapter.setDownloadInfos(DownloadHelper.getInstance(getActivity()).getDownloadMap());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadGames(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    }

    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        refreshDownloadStatus();
    }
}
