/*
 * Shows game categories in a pull-to-refresh grid. onCreateView binds the view, fills sorts from
 * the cached JSON, builds the grid and adapter around that list, then requests fresh categories.
 * Each successful response replaces the adapter's items and rewrites the same cache entry. A pull
 * from the top reruns the request with refresh set, so the indicator is closed when the request
 * ends, and onDestroyView unsubscribes the pending request.
 */
package cn.com.obvotor.gamestore.app.fragment;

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
import cn.com.obvotor.gamestore.api.type.Category;
import cn.com.obvotor.gamestore.app.adapter.SortAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SortFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    /**
     * Public so SortFragment$$ViewInjector can assign it; it must be bound before setupRecycler
     * runs.
     */
    public PullToRefreshRecyclerView recyclerView;

    private GridLayoutManager layoutManager;
    SortAdapter adapter;

    /**
     * Latest category list, from the cache or the network; it stays null until one of them
     * supplies data.
     */
    List<Category> sorts;
    private Subscription subscription;

    public static SortFragment newInstance() {
        return new SortFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort, container, false);
        ButterKnife.inject(this, view);

        // Must run before setupRecycler so the adapter is built with the cached list rather than
        // an unset field.
        loadCachedSorts();

        // Landscape gets 3 columns and portrait 2; the same count goes to both the
        // GridLayoutManager and the adapter.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupRecycler(3);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupRecycler(2);
        }

        loadSorts(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops delivery of a pending response, whose callbacks use adapter and recyclerView, once
        // the view is gone.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroyView();
    }

    private void loadCachedSorts() {
        String cached = ApiManager.getCachedValue(getActivity(), "index/main/sort/");
        if (!TextUtils.isEmpty(cached)) {
            sorts = new Gson().fromJson(cached, new TypeToken<List<Category>>() {}.getType());
        }
    }

    private void setupRecycler(int columns) {
        layoutManager = new GridLayoutManager(getActivity(),columns);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SortAdapter(sorts);
        recyclerView.setAdapter(adapter);
        // Only pulling from the top is allowed, so refreshes arrive through onPullDownToRefresh.
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView.setOnRefreshListener(this);

        adapter.setColumns(columns);
    }

    /**
     * refresh is true only for calls from onPullDownToRefresh; the first load from onCreateView
     * passes false, and both callbacks use the flag to decide whether to close the pull indicator.
     */
    private void loadSorts(final boolean refresh){
        subscription = ApiManager.fetchCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Category>>() {
                    @Override
                    public void call(List<Category> categories) {
                        // Updates both the field and the adapter, then stores the list as JSON
                        // under the key loadCachedSorts reads, so the next view creation starts
                        // from it.
                        sorts = categories;
                        adapter.setItems(sorts);
                        ApiManager.saveCache(getActivity(), "index/main/sort/", new Gson().toJson(sorts));

                        if (refresh) {
                            recyclerView.onRefreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failure keeps whatever items the adapter already holds; only the refresh
                    // indicator is closed.
                    @Override
                    public void call(Throwable throwable) {

                        if (refresh) {
                            recyclerView.onRefreshComplete();
                        }
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadSorts(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

}
