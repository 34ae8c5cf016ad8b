/*
 * Shows the account's own trailer list, fetched with fetchMyTrailers, by reusing the paging,
 * pull-to-refresh and empty-view flow of TrailerActivity. It supplies its own endpoint, cache key,
 * MyTrailerAdapter and empty message. Pages arrive on the main thread and go into the inherited
 * trailers list, and pageOffset moves to the list size after each page. Download events from the
 * bus push the current DownloadHelper map into the adapter. initViews must run the base setup
 * first so that adapter exists before the first push.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.TrailerEvent;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.app.adapter.MyTrailerAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyTrailerActivity extends TrailerActivity {
    /**
     * Created in setupRecyclerView around the same trailers list, so notifyDataSetChanged here
     * reflects in-place changes to that list; the inherited trailerAdapter is left unset in this
     * class.
     */
    protected MyTrailerAdapter myTrailerAdapter;

    @Override
    protected void loadTrailers(final boolean refresh) {
        ApiManager.fetchMyTrailers(pageOffset, 10)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<Trailer>>>() {
                    @Override
                    public void call(Response<List<Trailer>> response) {
                        // An offset of zero means a first load or a pull-down, so the page
                        // replaces the list and is cached under the mine key, which is kept apart
                        // from the general list's key.
                        if (pageOffset == 0) {
                            trailers.clear();
                            trailers.addAll(response.getData());
                            ApiManager.saveCache(MyTrailerActivity.this, "index/trailer/mine", new Gson().toJson(trailers));
                        } else {
                            trailers.addAll(response.getData());
                        }
                        myTrailerAdapter.notifyDataSetChanged();
                        // The next page starts after the rows held: a first page of 10 gives
                        // offset 10, and a following page of 4 moves it to 14.
                        pageOffset = trailers.size();
                        if (refresh) {
                            trailerList.onRefreshComplete();
                        }
                        updateEmptyView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only stops the refresh indicator; the list and the offset keep
                        // their values.
                        if (refresh) {
                            trailerList.onRefreshComplete();
                        }
                    }
                });
    }

    @Override
    protected void setupRecyclerView(int spanCount) {
        layoutManager = new GridLayoutManager(this, spanCount);
        trailerList.setLayoutManager(layoutManager);
        // Rows are drawn by MyTrailerAdapter in place of the base adapter, and the download state
        // is also handed to this adapter.
        myTrailerAdapter = new MyTrailerAdapter(trailers);
        trailerList.setAdapter(myTrailerAdapter);
        trailerList.setMode(PullToRefreshBase.Mode.BOTH);
        trailerList.setOnRefreshListener(this);
        myTrailerAdapter.setColumns(spanCount);

    }

    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        refreshDownloads();
    }

    private void refreshDownloads() {
        // The whole download map is handed over on each call, not just the entry the event
        // concerns.
        HashMap<String, DownloadInfo> downloadHashMap = DownloadHelper.getInstance(this).getDownloadMap();
        myTrailerAdapter.setDownloadInfos(downloadHashMap);
    }

    @Override
    protected void initViews() {
        // The base initViews calls the overridden setupRecyclerView, so myTrailerAdapter exists
        // before refreshDownloads below uses it.
        super.initViews();
        titleText.setText(R.string.title_my_trailer);
        hideButtons();
        refreshDownloads();
    }

    @Override
    @Subscribe
    public void trailerEvent(TrailerEvent event) {
        fetchLatestTrailers();
    }

    @Override
    protected void loadCachedTrailers() {
        String cached = ApiManager.getCachedValue(this, "index/trailer/mine");
        if (!TextUtils.isEmpty(cached)) {
            try {
                // If the cached text is malformed, the exception is logged and the list keeps its
                // previous value.
                trailers = new Gson().fromJson(cached, new TypeToken<List<Trailer>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void showEmptyView() {
        emptyView.setText(R.string.trailer_empty_mine);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void fetchLatestTrailers() {
        // Uses the same sizing as the base refresh but calls the mine endpoint: holding 23 rows
        // asks for 23, and holding none asks for 10. The result is not cached, and errors are
        // dropped.
        ApiManager.fetchMyTrailers(0, Math.max(trailers.size(), 10))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<Trailer>>>() {
                    @Override
                    public void call(Response<List<Trailer>> response) {
                        trailers.clear();
                        trailers.addAll(response.getData());
                        myTrailerAdapter.notifyDataSetChanged();
                        pageOffset = trailers.size();
                        updateEmptyView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
