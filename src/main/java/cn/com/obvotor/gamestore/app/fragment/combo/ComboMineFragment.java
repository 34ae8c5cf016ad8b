/*
 * Shows the signed-in user's gift keys in a pull-to-refresh list, one column in portrait and a
 * two-column grid otherwise. refreshData first fills the adapter from a per-user JSON cache, then
 * requestData fetches 20 keys starting at the inherited resultCount. handleGiftKeys replaces the
 * list (and caches it) on the first page or passes later pages with a true flag, then advances
 * resultCount. The inherited loadState tracks each outcome so onRetry can react to failures, and
 * onLoadComplete ends every load, successful or not. A LoginEvent hides the login panel and
 * reloads from the first page.
 */
package cn.com.obvotor.gamestore.app.fragment.combo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.LoginEvent;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.adapter.ComboMineAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ComboMineFragment extends ComboFragment {
  // Bound by ComboMineFragment$$ViewInjector.
  PullToRefreshRecyclerView recyclerView;
  /**
   * Visible only while ApiManager has no access token; hidden by setupView or by a login event.
   */
  ScrollView loginPanel;

  private ComboMineAdapter adapter;
  /**
   * Holds the latest fetch so onDestroyView can cancel it; each requestData overwrites it, so only
   * the most recent request is cancelled.
   */
  private Subscription subscription;

  public static ComboMineFragment newInstance() {
    return new ComboMineFragment();
  }

  /**
   * Needs the injected views, so it runs after ButterKnife.inject in onCreateView; the adapter
   * starts empty and its column count matches createLayoutManager.
   */
  private void setupView() {
    recyclerView.setLayoutManager(createLayoutManager());
    // BOTH enables pull-down, which reloads from offset 0, and pull-up, which fetches the next
    // page.
    recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
    recyclerView.setOnRefreshListener(this);
    recyclerView.setOnLastItemVisibleListener(this);

    adapter = new ComboMineAdapter(new ArrayList<GiftKey>());
    adapter.setColumns(isPortrait() ? 1 : 2);
    recyclerView.setAdapter(adapter);

    if (ApiManager.hasAccessToken()) {
      loginPanel.setVisibility(View.GONE);
    } else {
      loginPanel.setVisibility(View.VISIBLE);
    }
  }

  private RecyclerView.LayoutManager createLayoutManager() {
    return isPortrait() ?
            new LinearLayoutManager(getActivity()) :
            new GridLayoutManager(getActivity(), 2);
  }

  /**
   * Restarts paging at offset 0; the progress indicator appears only when no cached list could be
   * shown, so cached keys stay visible while fresh data loads.
   */
  private void refreshData() {
    resultCount = 0;
    if (!loadCachedData()) {
      showProgress();
    }
    requestData();
  }

  /**
   * Returns true only for a non-empty cached string, which is parsed into GiftKey objects and
   * replaces the adapter items.
   */
  private boolean loadCachedData() {
    boolean cacheLoaded = false;
    String value = ApiManager.getCachedValue(getActivity(), cacheKey());
    if (!TextUtils.isEmpty(value)) {
      ArrayList<GiftKey> giftKeys = new Gson().fromJson(value, new TypeToken<ArrayList<GiftKey>>() {
      }.getType());
      adapter.setItems(giftKeys);
      cacheLoaded = true;
    }
    return cacheLoaded;
  }

  private String cacheKey() {
    // Per-user key, e.g. user id 42 gives index/my_combo_keys/42; getCurrentUser() must return a
    // user here or getId() throws.
    return "index/my_combo_keys/" + ApiManager.getCurrentUser().getId();
  }

  private void requestData() {
    loadState = AppConstants.LoadState.LOADING;
    // Results are delivered on the main thread; success goes to handleGiftKeys, and any error goes
    // to onLoadFailed.
    subscription = ApiManager.fetchGiftKeys(resultCount, 20)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Response<ArrayList<GiftKey>>>() {
              @Override
              public void call(Response<ArrayList<GiftKey>> response) {
                handleGiftKeys(response);
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                onLoadFailed();
              }
            });
  }

  private void handleGiftKeys(Response<ArrayList<GiftKey>> response) {
    loadState = AppConstants.LoadState.LOAD_SUCCESS;
    ArrayList<GiftKey> giftKeys = response.getData();
    if (!CommonUtils.isEmpty(giftKeys)) {
      // Only the first page replaces the items and is cached, so the cache always mirrors page
      // one.
      if (resultCount == 0) {
        adapter.setItems(giftKeys);
        ApiManager.saveCache(getActivity(), cacheKey(), new Gson().toJson(giftKeys));
      } else {
        adapter.setItems(giftKeys, true);
      }
      // E.g. a first page of 20 makes resultCount 20, so the next pull-up requests offset 20.
      resultCount += giftKeys.size();

    } else {
      // An empty first page clears the list; an empty later page leaves the loaded items alone.
      if (resultCount == 0) {
        adapter.setItems((List<GiftKey>) null);
      }
    }

    // Decided by the adapter's total, not this page, so an empty later page still keeps the list
    // visible.
    if (adapter.getItemCount() > 0) {
      recyclerView.setVisibility(View.VISIBLE);
      hideResult();

    } else {
      loadState = AppConstants.LoadState.LOAD_EMPTY;
      recyclerView.setVisibility(View.GONE);
      showResult(R.string.no_data);
    }

    onLoadComplete();
  }

  final void onLoadFailed() {
    loadState = AppConstants.LoadState.LOAD_FAIL;
    // The error message replaces the list only when nothing has been paged in yet; a failed later
    // page keeps the existing items.
    if (resultCount == 0) {
      recyclerView.setVisibility(View.GONE);
      showResult(R.string.loading_fail);
    }
    onLoadComplete();
  }

  private void onLoadComplete() {
    // Restores both pull directions after resetPullMode may have limited them, and stops the
    // refresh animation.
    recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
    recyclerView.onRefreshComplete();
    hideProgress();
  }

  public void onLoginClick(View view) {
    // The login result comes back through LoginEvent, handled by loginEvent.
    startActivity(new Intent(getActivity(), LoginActivity.class));
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
    // Restarts from offset 0 without reading the cache or showing the progress indicator.
    resultCount = 0;
    requestData();
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
    // Continues from the current resultCount.
    requestData();
  }

  protected void onRetry() {
    // Retries only after a failed load, not after an empty or successful one.
    if (loadState == AppConstants.LoadState.LOAD_FAIL) {
      refreshData();
    }
  }

  @Subscribe
  public void loginEvent(LoginEvent event) {
    loginPanel.setVisibility(View.GONE);
    refreshData();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_combo, container, false);
    ButterKnife.inject(this, view);
    EventBus.getBus().register(this);

    setupView();

    // Without a token nothing is fetched and the login panel stays visible.
    if (ApiManager.hasAccessToken()) {
      refreshData();
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    if (subscription != null) {
      // Cancelling stops a late response from touching views that have been destroyed.
      subscription.unsubscribe();
      subscription = null;
    }
    EventBus.getBus().unregister(this);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // Safe only because setupView always created the adapter during onCreateView.
    adapter.clearItems();
    super.onDestroy();
  }

  @Override
  public void resetPullMode() {
    // Allows only pull-up and clears the refreshing state; the next onLoadComplete switches back
    // to BOTH.
    recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    recyclerView.setRefreshing(false);
  }
}
