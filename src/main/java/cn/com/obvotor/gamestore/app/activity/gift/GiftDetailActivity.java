/*
 * Shows one gift's details and the user's key for it, and lets the user apply for the key or copy
 * it. onCreate binds the views, registers for login events and calls initData. initData builds a
 * GiftDetail from the intent's Gift, fills it from cache, requests fresh detail and, unless the
 * intent carried a key, the user's latest keys. Results arrive on the main thread through this
 * package's Action1 classes, which call updateLoadState, bindGiftDetail and updateButtons and
 * write giftKey and giftDetail.leftNum directly. Pull-to-refresh, the right button and a login
 * event repeat the requests.
 */
package cn.com.obvotor.gamestore.app.activity.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.LoginEvent;
import cn.com.obvotor.gamestore.api.interf.ComboInterface;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.DialogUtil;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.tools.TimeUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.Gift;
import cn.com.obvotor.gamestore.api.type.GiftDetail;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.otto.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

public class GiftDetailActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView>, ComboInterface {

	PullToRefreshScrollView container;

	ImageView ivIcon;

	TextView tvName;

	View layoutText;

	TextView tvLabel;

	TextView tvGiftKey;

	TextView tvLeft;

	TextView tvTotal;

	Button btnAction;

	TextView tvGame;

	TextView tvServer;

	TextView tvTimes;

	TextView tvApplyPeriod;

	TextView tvValidityPeriod;

	TextView tvContent;

	TextView tvDesc;

	/**
	 * Starts from the intent's Gift and is updated in place. Its id keys every request and the
	 * cache path.
	 */
	GiftDetail giftDetail;
	/**
	 * The user's key for this gift. Null or empty means none, which decides what updateButtons
	 * shows.
	 */
	String giftKey;

	/**
	 * Any state other than the two handled cases leaves visibility unchanged.
	 */
	void updateLoadState(AppConstants.LoadState loadState) {
		switch (loadState) {
		case LOAD_SUCCESS:
			container.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.GONE);
			break;
		case LOAD_FAIL:
			container.setVisibility(View.GONE);
			messageLayout.setVisibility(View.VISIBLE);
			showMessage(R.string.load_fail);
			break;
		}
		// These calls run for every state, so both the first load's progress indicator and a pull
		// refresh are ended.
		hideProgress();
		container.onRefreshComplete();
	}

	/**
	 * Binds only the descriptive fields. Counts and the action button are left to updateButtons.
	 */
	void bindGiftDetail(GiftDetail gift) {
		ImageUtil.loadImageDefault(ivIcon, gift.getGameIconUrl());
		tvName.setText(gift.getGiftName());
		tvGame.setText(gift.getGameName());
		tvServer.setText(gift.server);
		// String.valueOf is needed because setText with an int looks up a string resource.
		tvTimes.setText(String.valueOf(gift.times));
		tvApplyPeriod.setText(formatValiditePeriod(gift.beginTime, gift.endTime));
		tvValidityPeriod.setText(gift.validityPeriod);
		tvContent.setText(gift.content);
		tvDesc.setText(gift.description);
	}

	private void initViews() {
		titleText.setText(R.string.gift_detail);
		hideButtons();
		container.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		container.setOnRefreshListener(this);
		// The key area and the button stay hidden until updateButtons runs.
		layoutText.setVisibility(View.GONE);
		btnAction.setVisibility(View.GONE);
	}

	/**
	 * The right button also runs this, so each call rereads the intent and starts new requests.
	 */
	private void initData() {
		Gift gift = (Gift) getIntent().getSerializableExtra("gift");
		giftDetail = new GiftDetail(gift);
		// Progress shows only when nothing was cached, so cached content appears at once while the
		// fresh request runs.
		boolean loaded = loadCachedDetail();
		if (!loaded) {
			showProgress();
		}
		loadGiftDetail();
		// A key passed in the intent is used as it is and no key request is made.
		giftKey = getIntent().getStringExtra("gift.key");
		if (TextUtils.isEmpty(giftKey)) {
			loadLatestGiftKeys();
		} else {
			updateButtons();
		}
	}

	// Shows the owned key when there is one, otherwise the remaining count and apply state.
	final void updateButtons() {
		layoutText.setVisibility(View.VISIBLE);
		btnAction.setVisibility(View.VISIBLE);
		if (hasGiftKey()) {
			tvLabel.setText(R.string.gift_used);
			tvGiftKey.setText(giftKey);
			tvLeft.setText(null);
			tvTotal.setText(null);
			btnAction.setText(R.string.btn_show_keys);
			btnAction.setEnabled(true);
		} else {
			tvLabel.setText(R.string.remain_gift);
			tvGiftKey.setText(null);
			// Example: leftNum 3 and totalNum 10 show "3" and " / 10".
			tvLeft.setText(String.valueOf(giftDetail.leftNum));
			tvTotal.setText(" / " + giftDetail.totalNum);
			// When isEffective is false the button is disabled whatever leftNum is.
			if (giftDetail.isEffective()) {
				if (giftDetail.leftNum > 0) {
					btnAction.setText(R.string.btn_apply);
					btnAction.setEnabled(true);
				} else {
					btnAction.setText(R.string.gift_empty);
					btnAction.setEnabled(false);
				}
			} else {
				btnAction.setText(R.string.gift_invalid);
				btnAction.setEnabled(false);
			}
		}
	}

	private boolean hasGiftKey() {
		return !TextUtils.isEmpty(giftKey);
	}

	/**
	 * When logged out no request is made; clearing giftKey makes the screen show the count and
	 * apply state.
	 */
	private void loadLatestGiftKeys() {
		if (ApiManager.isLoggedIn()) {
			ApiManager.getGiftKeys(giftDetail.id).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new KeysLoadedAction(this), new KeysLoadErrorAction(this));
		} else {
			giftKey = null;
			updateButtons();
		}
	}

	/**
	 * Success binds and caches the detail; failure shows the error state.
	 */
	private void loadGiftDetail() {
		ApiManager.getGiftDetail(giftDetail.id).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DetailLoadedAction(this), new DetailLoadErrorAction(this));
	}

	// Fills the detail from the cached response; returns whether a cache entry existed.
	private boolean loadCachedDetail() {
		String json = ApiManager.getCachedValue(this, buildDetailPath());
		if (TextUtils.isEmpty(json))
			return false;
		// Only the descriptive fields are copied. The id and the other values built from the
		// intent's Gift stay in place.
		GiftDetail flag =new Gson().fromJson(json, GiftDetail.class);
		giftDetail.beginTime = flag.beginTime;
		giftDetail.endTime = flag.endTime;
		giftDetail.server = flag.server;
		giftDetail.content = flag.content;
		giftDetail.description = flag.description;
		giftDetail.validityPeriod=flag.validityPeriod;
		giftDetail.times = flag.times;
		bindGiftDetail(giftDetail);
		return true;
	}

	/**
	 * The cache read here and the cache write in DetailLoadedAction share this path. For id 42 it
	 * is "index/gift/42".
	 */
	final String buildDetailPath() {
		return "index/gift/" + giftDetail.id;
	}

	/**
	 * Fills the two placeholders of the validate_date string with the formatted begin and end
	 * times.
	 */
	private String formatValiditePeriod(long beginTime, long endTime) {
		return String.format(getString(R.string.validate_date),
				TimeUtil.formatDate(beginTime), TimeUtil.formatDate(endTime));
	}

	/**
	 * Reloads both detail and keys. The detail handlers end the refresh animation.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		loadGiftDetail();
		loadLatestGiftKeys();
	}

	/**
	 * Reruns all of initData, including the cache read and the intent extras.
	 */
	@Override
	protected void onRightButtonClick() {
		initData();
	}

	/**
	 * Delivered through the Otto bus after a login, so the detail and keys are fetched again with
	 * progress shown.
	 */
	@Subscribe
	public void loginEvent(LoginEvent event) {
		showProgress();
		loadGiftDetail();
		loadLatestGiftKeys();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail_gift);
		ButterKnife.inject(this);
		// Registered before any request and unregistered in onDestroy, so login events reach only
		// a live activity.
		EventBus.getBus().register(this);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		EventBus.getBus().unregister(this);
		super.onDestroy();
	}

	/**
	 * The view event is recorded when the intent is built. The extra names must match those read
	 * in initData, and a null giftKey makes initData request keys.
	 */
	public static Intent createIntent(Context context, Gift gift, String giftKey) {
		AnalyticsUtil.trackEvent(context, "view_gift_detail");
		Intent intent = new Intent();
		intent.setClass(context, GiftDetailActivity.class);
		intent.putExtra("gift", gift);
		intent.putExtra("gift.key", giftKey);
		return intent;

	}

	/**
	 * Does nothing when the gift has no game.
	 */
	public void clickSummary() {
		Game game = giftDetail.getGame();
		if (game != null) {
			startActivity(GameDetailActivity.newIntent(this, game));
		}
	}

	/**
	 * Checks run in order: a logged-out user goes to login, an owned key is copied, a gift for
	 * which isUseGcode is true opens the apply dialog, and any other gift requests a key directly.
	 */
	public void action() {
		if (ApiManager.isLoggedIn()) {
			if (hasGiftKey()) {
				copyGiftKey();
			} else if (giftDetail.isUseGcode()) {
				DialogUtil.createApplyGiftKeyDialog(this, giftDetail.id, this).show();
			} else {
				applyGiftKey();
			}
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}

	}

	/**
	 * Reuses KeyAppliedAction so that a key applied through the dialog updates the screen the same
	 * way as a direct request.
	 */
	@Override
	public void onSuceesApplyGiftKey(GiftKey key) {
		new KeyAppliedAction(this).onKeyApplied(key);
	}

	private void copyGiftKey() {
		CommonUtils.copyToClipboard(this, (CharSequence) giftKey);
		CommonUtils.showToast(this, R.string.action_keys_copied);
	}

	/**
	 * Success stores the key and lowers leftNum. Failure only shows a toast.
	 */
	private void applyGiftKey() {
		ApiManager.applyGiftKey(giftDetail.id).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new KeyAppliedAction(this), new KeyApplyErrorAction(this));
	}

}
