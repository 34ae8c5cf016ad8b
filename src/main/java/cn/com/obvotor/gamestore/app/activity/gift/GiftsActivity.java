/*
 * Shows a paged list of gifts gathered from per-game groups. Pulling down reloads from the start,
 * while pulling up or reaching the end fetches more. loadData shows the cached first page at once,
 * then setLoadingState fetches from offset. onGiftsLoaded or the error handler records the result
 * in loadState, and finishLoading resets the pull view. offset is shared by all these paths: zero
 * means the first page, which replaces both the list and the cache.
 */
package cn.com.obvotor.gamestore.app.activity.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.type.GameGifts;
import cn.com.obvotor.gamestore.api.type.Gift;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.adapter.GiftAdapter;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GiftsActivity extends BaseActivity implements
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
	PullToRefreshRecyclerView ptrRvGifts;

	private GiftAdapter adapter;

	/**
	 * Number of groups received so far, sent as the request offset. It is reset to zero for a
	 * fresh load.
	 */
	private int offset;

	/**
	 * The outcome of the last request. The right button retries only after LOAD_FAIL.
	 */
	private AppConstants.LoadState loadState = AppConstants.LoadState.PENDING;

	private void initView() {
		titleText.setText(R.string.gift_list);
		rightButton.setImageResource(R.drawable.opts_download);
		setIconVisible(0);
		ptrRvGifts.setLayoutManager(createLayoutManager());
		ptrRvGifts.setMode(PullToRefreshBase.Mode.BOTH);
		ptrRvGifts.setOnRefreshListener(this);
		ptrRvGifts.setOnLastItemVisibleListener(this);
		adapter = new GiftAdapter(new ArrayList<Gift>());
		// One column in portrait and two otherwise, matching createLayoutManager.
		adapter.setColumns(isPortrait() ? 1 : 2);
		ptrRvGifts.setAdapter(adapter);
	}

	private RecyclerView.LayoutManager createLayoutManager() {
		return isPortrait() ? new LinearLayoutManager(this)
				: new GridLayoutManager(this, 2);
	}

	/**
	 * Cached gifts stay visible during the first fetch, and no progress indicator is shown for
	 * them.
	 */
	private void loadData() {
		offset = 0;
		boolean loaded = loadCachedGifts();
		if (!loaded) {
			showProgress();
		}
		setLoadingState();
	}

	private boolean loadCachedGifts() {
		String json = ApiManager.getCachedValue(this, "index/gifts");
		if (!TextUtils.isEmpty(json)) {
			// The type token makes Gson build Gift elements instead of generic maps.
			ArrayList<Gift> items = new Gson().fromJson(json,
					new GiftListType(this).getType());
			adapter.setItems(items);
			return true;
		}
		return false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		offset = 0;
		setLoadingState();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		setLoadingState();
	}

	/**
	 * Besides setting the state, this starts the request: 20 is the page size sent with offset.
	 */
	private void setLoadingState() {
		loadState = AppConstants.LoadState.LOADING;
		ApiManager.fetchGiftList(offset, 20).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Response<List<GameGifts>>>() {
					@Override
					public void call(Response<List<GameGifts>> response) {
						onGiftsLoaded(response.getData());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						loadState = AppConstants.LoadState.LOAD_FAIL;
						// A failure after the first page shows no message, so the list already
						// shown stays.
						if (offset == 0) {
							showMessage(R.string.load_failed);
						}
						finishLoading();
					}
				});
	}

	// Lists each game's gifts in turn; the first page replaces the list and the cache.
	final void onGiftsLoaded(List<GameGifts> groups) {
		loadState = AppConstants.LoadState.LOAD_SUCCESS;
		// Groups are flattened in server order, so groups of 3 and 2 gifts give 5 items.
		ArrayList<Gift> gifts = new ArrayList<Gift>();
		for (GameGifts group : groups) {
			gifts.addAll(group.getGifts());
		}
		if (offset == 0) {
			adapter.setItems(gifts);
			ApiManager.saveCache(this, "index/gifts", new Gson().toJson(gifts));
		} else {
			adapter.setItems(gifts, true);
		}
		// offset counts groups, not gifts. After that example it grows by 2 while 5 items were
		// added.
		offset += groups.size();
		// Emptiness is judged on the whole adapter, so an empty later page still hides the message
		// when earlier items exist.
		if (adapter.getItemCount() > 0) {
			hideMessage();
		} else {
			loadState = AppConstants.LoadState.LOAD_EMPTY;
			showMessage(R.string.gift_list_no_result);
		}
		finishLoading();
	}

	private void finishLoading() {
		// The mode goes back to BOTH because onLastItemVisible narrows it to pulling from the end.
		ptrRvGifts.setMode(PullToRefreshBase.Mode.BOTH);
		ptrRvGifts.onRefreshComplete();
		hideProgress();
	}

	/**
	 * The download icon opens the user's gift keys, or the login screen when logged out.
	 */
	@Override
	public void openDownloads() {
		if (ApiManager.isLoggedIn()) {
			startActivity(new Intent(this, MyGiftKeysActivity.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	protected void onRightButtonClick() {
		if (loadState == AppConstants.LoadState.LOAD_FAIL) {
			loadData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_list);
		ButterKnife.inject(this);
		initView();
		loadData();
	}

	@Override
	public void onDestroy() {
		// The adapter's items are cleared before the activity is destroyed.
		adapter.clearItems();
		super.onDestroy();
	}

	// Switches to pulling from the end and starts refreshing to fetch the next page.
	@Override
	public void onLastItemVisible() {
		ptrRvGifts.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// false skips the scroll animation. The refresh then runs through onPullUpToRefresh, which
		// fetches from the current offset.
		ptrRvGifts.setRefreshing(false);
	}
}
