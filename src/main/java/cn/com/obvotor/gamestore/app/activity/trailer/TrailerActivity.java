/*
 * Lists trailers in a pull-to-refresh grid backed by a trailers list that it shares with the
 * adapter. onCreate registers on the event bus, restores the cached first page, builds the views
 * and then requests the first page. Pull-down resets pageOffset to restart the list, and pull-up
 * appends from the current offset. A TrailerEvent reloads all rows held in a single request.
 * Subclasses override the loading, setup, cache and empty-view hooks to reuse this flow with other
 * data.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.TrailerEvent;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.adapter.TrailerAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TrailerActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Both views are bound by ButterKnife.inject in onCreate and stay null until then.
     */
    public PullToRefreshRecyclerView trailerList;
    public TextView                  emptyView;
    protected TrailerAdapter      trailerAdapter;
    protected GridLayoutManager   layoutManager;
    /**
     * Shared by reference with the adapter, so loads change it in place; only loadCachedTrailers
     * swaps the reference, and it runs before the adapter is built.
     */
    protected List<Trailer>          trailers  = new ArrayList<>();
    /**
     * Index of the next row to request. It is set to the list size after each successful load and
     * reset to 0 by pull-down.
     */
    protected int                    pageOffset  = 0;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // An offset of zero makes loadTrailers replace the list instead of appending to it.
        pageOffset = 0;
        loadTrailers(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Keeps the current offset, so the next page of 10 is appended.
        loadTrailers(true);
    }

    protected void loadTrailers(final boolean refresh) {
        ApiManager.fetchTrailers(pageOffset, 10)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<Trailer>>>() {
                    @Override
                    public void call(Response<List<Trailer>> response) {
                        // Only a first page is cached, so after a restart the cache holds exactly
                        // what the last first load or pull-down returned.
                        if (pageOffset == 0) {
                            trailers.clear();
                            trailers.addAll(response.getData());
                            ApiManager.saveCache(TrailerActivity.this, "index/trailer", new Gson().toJson(trailers));
                        } else {
                            trailers.addAll(response.getData());
                        }
                        trailerAdapter.notifyDataSetChanged();
                        pageOffset = trailers.size();
                        if (refresh) {
                            trailerList.onRefreshComplete();
                        }
                        updateEmptyView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Stopping the indicator on failure keeps the pull gesture usable; nothing
                        // else changes.
                        if (refresh) {
                            trailerList.onRefreshComplete();
                        }
                    }
                });
    }

    protected void setupRecyclerView(int spanCount) {
        layoutManager = new GridLayoutManager(this, spanCount);
        trailerList.setLayoutManager(layoutManager);
        trailerAdapter = new TrailerAdapter(trailers);
        trailerList.setAdapter(trailerAdapter);
        // BOTH enables pull-down and pull-up, which are routed to the two OnRefreshListener2
        // callbacks above.
        trailerList.setMode(PullToRefreshBase.Mode.BOTH);
        trailerList.setOnRefreshListener(this);
        trailerAdapter.setColumns(spanCount);

    }

    @Override
    public void openDownloads() {
        // Without an access token the user is sent to login instead of the personal list.
        if (ApiManager.hasAccessToken()) {
            startActivity(new Intent(this, MyTrailerActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer);
        ButterKnife.inject(this);
        EventBus.getBus().register(this);
        // Runs before initViews so that the adapter wraps the restored list, and before
        // loadTrailers so cached rows show until the network answers. pageOffset is still 0, so
        // the first response replaces those rows.
        loadCachedTrailers();
        initViews();
        loadTrailers(false);
    }

    @Override
    protected void onDestroy() {
        // Ends any running refresh before removing the bus registration made in onCreate.
        trailerList.onRefreshComplete();
        EventBus.getBus().unregister(this);
        super.onDestroy();
    }

    protected void initViews() {
        titleText.setText(R.string.trailer);
        rightButton.setImageResource(R.drawable.btn_trailer);
        // Landscape gets two columns and portrait gets one.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            setupRecyclerView(2);
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            setupRecyclerView(1);
        // Shows the empty message at once when no cache was restored.
        updateEmptyView();
    }

    @Subscribe
    public void trailerEvent(TrailerEvent event) {
        fetchLatestTrailers();
    }

    protected void loadCachedTrailers() {
        String cached = ApiManager.getCachedValue(this, "index/trailer");
        if (!TextUtils.isEmpty(cached)) {
            try {
                trailers = new Gson().fromJson(cached, new TypeToken<List<Trailer>>() {}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    protected void showEmptyView() {
        emptyView.setText(R.string.trailer_empty);
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void fetchLatestTrailers() {
        // Asks from offset 0 for as many rows as are held, with a minimum of 10. Holding 23 rows
        // asks for 23, so the visible range refreshes in one call. The result is not cached, and
        // errors are ignored.
        ApiManager.fetchTrailers(0, Math.max(trailers.size(), 10))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<Trailer>>>() {
                    @Override
                    public void call(Response<List<Trailer>> response) {
                        trailers.clear();
                        trailers.addAll(response.getData());
                        trailerAdapter.notifyDataSetChanged();
                        pageOffset = trailers.size();
                        updateEmptyView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


    protected void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    protected void updateEmptyView() {
        // A null list and a zero-size list both count as empty.
        if (trailers == null || trailers.size() == 0)
            showEmptyView();
        else hideEmptyView();
    }
}
