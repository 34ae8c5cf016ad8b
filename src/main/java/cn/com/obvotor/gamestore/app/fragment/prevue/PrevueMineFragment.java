/*
 * Shows the signed-in user's own trailers in the same pull-to-refresh grid as its parent fragment,
 * with its own adapter, endpoint, cache key and empty message. onCreateView reads the cache and
 * fetches only when an access token exists; otherwise it shows the login panel. A later LoginEvent
 * hides the panel and loads the list. Bus events for downloads and trailers refresh the adapter's
 * download state or re-fetch the list, and fetch results are handled on the main thread.
 */
package cn.com.obvotor.gamestore.app.fragment.prevue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.LoginEvent;
import cn.com.obvotor.gamestore.api.event.TrailerEvent;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.adapter.TrailerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PrevueMineFragment extends PrevueNewFragment {
    /**
     * This is the adapter attached to the list here; this class never sets the inherited adapter
     * field, so every update in this class goes through mineAdapter.
     */
    protected TrailerAdapter mineAdapter;
    ScrollView loginPanel;

    public static PrevueMineFragment newInstance() {
        PrevueMineFragment fragment = new PrevueMineFragment();
        return fragment;
    }

    /**
     * Pushes the current download map into mineAdapter so items can show their download state.
     */
    private void refreshMineDownloads() {
        HashMap<String, DownloadInfo> downloadInfos = DownloadHelper.getInstance(getActivity()).getDownloadMap();
        mineAdapter.setDownloadInfos(downloadInfos);
    }


    /**
     * Same grid setup as the parent, but it builds mineAdapter over the shared trailers list and
     * sets no log position.
     */
    @Override
    protected void setupLayout(int columns) {
        layoutManager = new GridLayoutManager(getActivity(), columns);
        prevueList.setLayoutManager(layoutManager);
        mineAdapter = new TrailerAdapter(trailers);
        prevueList.setAdapter(mineAdapter);
        prevueList.setMode(PullToRefreshBase.Mode.BOTH);
        prevueList.setOnRefreshListener(this);
        mineAdapter.setColumns(columns);
    }


    public void onLoginClick(View view) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Uses page as an item offset with a size of ten: a first load of ten items sets page to 10,
     * so the next pull-up asks for offset 10. Only a first-page load replaces the list and is
     * written to the mine cache.
     */
    @Override
    protected void loadData(final boolean refresh) {
        subscription = ApiManager.fetchMyTrailers(page, 10).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Action1<Response<List<Trailer>>>() {
            @Override
            public void call(Response<List<Trailer>> response) {
                if (page == 0) {
                    trailers.clear();
                    trailers.addAll(response.getData());
                    ApiManager.saveCache(getActivity(),
                            "index/prevue/mine",
                            new Gson().toJson(trailers));
                } else {
                    trailers.addAll(response.getData());
                }
                mineAdapter.refresh();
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

    /**
     * Replaces the trailers list object, so it must run before initLayout builds mineAdapter over
     * that list; an empty or absent cache leaves the current list as it is.
     */
    @Override
    protected void loadCache() {
        String cachedValue = ApiManager.getCachedValue(getActivity(), "index/prevue/mine");
        if (!TextUtils.isEmpty(cachedValue)) {
            trailers = new Gson().fromJson(cachedValue, new TypeToken<List<Trailer>>() {
            }.getType());
        }
    }

    @Override
    protected void showEmpty() {
        emptyText.setText(R.string.prevue_mine_empty);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Overrides the parent handler so download changes reach mineAdapter instead of the inherited
     * adapter.
     */
    @Subscribe
    @Override
    public void downloadEvent(DownloadEvent event) {
        refreshMineDownloads();
    }

    /**
     * Re-fetches everything loaded so far in one request from offset zero: with 23 items it asks
     * for 23, and with 3 it still asks for 10. Failures are ignored and leave the list as it was.
     */
    @Override
    protected void reloadTrailers() {
        subscription = ApiManager.fetchMyTrailers(0, Math.max(trailers.size(), 10))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<Trailer>>>() {
                    @Override
                    public void call(Response<List<Trailer>> response) {
                        trailers.clear();
                        trailers.addAll(response.getData());
                        mineAdapter.refresh();
                        page = trailers.size();
                        updateEmptyState();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * page is not reset here, so the load continues from the current offset.
     */
    @Subscribe
    public void loginEvent(LoginEvent e) {
        loginPanel.setVisibility(View.GONE);
        loadData(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_prevue_mine, container, false);
        ButterKnife.inject(this, contentView);
        EventBus.getBus().register(this);
        // The cache is read only when signed in, so cached trailers are shown only to a session
        // with a token.
        if (ApiManager.hasAccessToken()) {
            loadCache();
        }
        initLayout();
        if (ApiManager.hasAccessToken()) {
            loadData(false);
            loginPanel.setVisibility(View.GONE);
        } else {
            loginPanel.setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    @Subscribe
    @Override
    public void trailerEvent(TrailerEvent e) {
        reloadTrailers();
    }
}
