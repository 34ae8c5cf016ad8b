/*
 * Shows specials in a pull-to-refresh grid, with one column in portrait and two in landscape.
 * onCreateView binds the list, reads the cached JSON into specials, builds the layout and adapter
 * from that list in applyColumns, then fetches fresh specials. A successful fetch replaces the
 * items and rewrites the cache under the same key. A pull from the top repeats the fetch and
 * closes the indicator when it finishes, while onDestroyView cancels the pending fetch.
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
import cn.com.obvotor.gamestore.api.type.Special;
import cn.com.obvotor.gamestore.app.adapter.SpecialAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SpecialFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public PullToRefreshRecyclerView recyclerView;

    private GridLayoutManager layoutManager;
    SpecialAdapter adapter;

    List<Special> specials;
    private Subscription subscription;

    public static SpecialFragment newInstance() {
        return new SpecialFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special, container, false);
        ButterKnife.inject(this, view);

        // The cache must be read before applyColumns, because the adapter is created from whatever
        // specials holds at that moment.
        loadCachedSpecials();
        applyColumns();
        loadSpecials(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the subscription so a late response no longer reaches the adapter or the views of
        // a destroyed view.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Closes any pull-refresh indicator still open when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        recyclerView.onRefreshComplete();
        super.onDestroy();
    }

    /**
     * Portrait gets 1 column and landscape 2; the chosen count is passed to setupRecycler.
     */
    private void applyColumns() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupRecycler(2);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            setupRecycler(1);
        }
    }

    private void loadCachedSpecials() {
        String cached = ApiManager.getCachedValue(getActivity(), "index/specials/");
        if (!TextUtils.isEmpty(cached)) {
            specials = new Gson().fromJson(cached, new TypeToken<List<Special>>() {}.getType());
        }
    }

    /**
     * Builds a new layout manager and a new adapter over the current specials list; columns sets
     * both the span count and the adapter's column count.
     */
    private void setupRecycler(int columns) {
        layoutManager = new GridLayoutManager(getActivity(),columns);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SpecialAdapter(specials);
        recyclerView.setAdapter(adapter);
        // Only the top pull is allowed, so refreshes arrive in onPullDownToRefresh.
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView.setOnRefreshListener(this);

        adapter.setColumns(columns);
    }

    /**
     * refresh is true only when called from onPullDownToRefresh; the initial load from
     * onCreateView passes false, so neither callback closes an indicator then.
     */
    private void loadSpecials(final boolean refresh) {

        subscription = ApiManager.fetchSpecials()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Special>>() {
                    @Override
                    public void call(List<Special> specialList) {
                        // The response becomes the new list and is stored as JSON under the same
                        // key that loadCachedSpecials reads.
                        specials = specialList;
                        adapter.setItems(specials);
                        ApiManager.saveCache(getActivity(), "index/specials/", new Gson().toJson(specials));
                        if (refresh) {
                            recyclerView.onRefreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed fetch keeps whatever the adapter already shows.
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
        loadSpecials(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }


}
