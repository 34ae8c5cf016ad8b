/*
 * Shows one gift's details and lets the user claim or copy its key, or open its game. loadGiftData
 * builds giftDetail from the Gift extra, shows any cached detail at once and always refetches it.
 * The key comes from the intent extra or, when logged in, from the server. Request results return
 * on the main thread through the separate Action1 classes, which write giftKey and giftDetail and
 * call updateActionButton or the static setLoadState and setDetail bridges. A LoginEvent reloads
 * both the detail and the key.
 */
package cn.com.obvotor.gamestore.app.activity.combo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.Gift;
import cn.com.obvotor.gamestore.api.type.GiftDetail;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

public class ComboDetailActivity extends BaseActivity implements ComboInterface {
	ScrollView container;

	ImageView ivIcon;
	TextView tvName;
	TextView tvDesc;
	TextView tvTime;
	TextView tvContent;
	TextView tvUse;

	Button btnAction;

	/**
	 * The claimed key for this gift. A null or empty value means none, which drives both the
	 * action button label and the description line.
	 */
	String giftKey;
	/**
	 * Built from the Gift extra in loadGiftData and then updated in place; its id forms the cache
	 * key and is sent with every request.
	 */
	GiftDetail giftDetail;

	/**
	 * Copies only the schedule and text fields from the cached JSON into giftDetail; other fields
	 * such as id and leftNum keep their current values. It then binds the view. Returns false when
	 * nothing is cached, so the caller knows to show progress.
	 */
	private boolean loadLocalDetail() {
		String s = ApiManager.getCachedValue(this, getCacheKey());
		if (!TextUtils.isEmpty(s)) {
			GiftDetail gift = new Gson().fromJson(s, GiftDetail.class);
			giftDetail.beginTime = gift.beginTime;
			giftDetail.endTime = gift.endTime;
			giftDetail.server = gift.server;
			giftDetail.content = gift.content;
			giftDetail.description = gift.description;
			giftDetail.validityPeriod = gift.validityPeriod;
			giftDetail.times = gift.times;
			bindDetail(giftDetail);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * For id 42 this yields "index/combo/42"; DetailLoadedAction saves under the same key, so each
	 * gift has its own cache entry.
	 */
	final String getCacheKey() {
		return "index/combo/" + giftDetail.id;
	}

	/**
	 * Success binds, caches and shows the content, while failure switches to the error message;
	 * both run on the main thread because of observeOn.
	 */
	private void loadDetailFromServer() {
		ApiManager.fetchGiftDetail(giftDetail.id).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DetailLoadedAction(this), new DetailLoadErrorAction(this));
	}

	/**
	 * Without an access token no request is made; the key is cleared and the button shows the
	 * unclaimed state directly.
	 */
	private void loadKeyFromServer() {
		if (ApiManager.hasAccessToken()) {
			ApiManager.fetchGiftKeyList(giftDetail.id).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new KeysLoadedAction(this), new KeysLoadErrorAction(this));
		} else {
			giftKey = null;
			updateActionButton();
		}
	}

	private void applyGiftKey() {
		ApiManager.applyGiftKey(giftDetail.id).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new KeyAppliedAction(this), new KeyApplyErrorAction(this));
	}

	/**
	 * Needs a key to be held; onActionClick calls it only after hasGiftKey is true.
	 */
	private void copyGiftKey() {
		CommonUtils.copyToClipboard(this, this.giftKey);
		CommonUtils.showToast(this, R.string.gift_copyed);
	}

	/**
	 * The view event is tracked when the intent is built, not when the screen opens. The extra
	 * names must match the ones read in loadGiftData.
	 */
	public static Intent newIntent(Context context, Gift gift, String giftKey) {
		AnalyticsUtil.trackEvent(context, "view_gift_detail");

		Intent intent = new Intent();
		intent.setClass(context, ComboDetailActivity.class);
		intent.putExtra("gift", gift);
		intent.putExtra("gift.key", giftKey);
		return intent;
	}

	/**
	 * Any state other than success or failure only hides the progress indicator.
	 */
	private void updateLoadState(AppConstants.LoadState loadState) {
		switch (loadState) {
			case LOAD_SUCCESS:
				container.setVisibility(View.VISIBLE);
				messageLayout.setVisibility(View.GONE);
				break;

			case LOAD_FAIL:
				container.setVisibility(View.GONE);
				messageLayout.setVisibility(View.VISIBLE);
				showMessage(R.string.load_failed);
				break;

			default:
				break;
		}

		hideProgress();
	}

	/**
	 * Shows the key line when a key is held, otherwise the remaining/total count; for example,
	 * leftNum 3 and totalNum 10 give "3/10". highlightCount then colours part of that line.
	 */
	private void bindDetail(GiftDetail detail) {
		ImageUtil.loadImageDefault(ivIcon, detail.getGameIconUrl());
		tvName.setText(detail.getGiftName());
		tvName.setText(String.format("%s:%s", detail.getGameName(), detail.name));
		tvTime.setText(detail.validityPeriod);
		tvUse.setText(detail.description);
		tvContent.setText(detail.content);
		if (hasGiftKey()) {
			tvDesc.setText(getString(R.string.gift_remain_title, giftKey));
		} else {
			tvDesc.setText(getString(R.string.gift_remains, detail.leftNum + "/" + detail.totalNum));
		}
		highlightCount();
	}

	// lets the request callbacks reach the private view updates
	static void setLoadState(ComboDetailActivity activity, AppConstants.LoadState loadState) {
		activity.updateLoadState(loadState);
	}

	static void setDetail(ComboDetailActivity activity, GiftDetail detail) {
		activity.bindDetail(detail);
	}

	/**
	 * The action button stays hidden until updateActionButton decides its label and state.
	 */
	private void initView() {
		titleText.setText(R.string.gift_detail_title);
		hideButtons();
		btnAction.setVisibility(View.GONE);
	}

	/**
	 * Cached detail is shown first with no spinner, and the server fetch always follows and
	 * replaces it. An empty key extra triggers a key lookup; otherwise the passed key is shown
	 * straight away.
	 */
	private void loadGiftData() {
		Gift gift = (Gift)getIntent().getSerializableExtra("gift");
		giftDetail = new GiftDetail(gift);

		if (!loadLocalDetail()) {
			showProgress();
		}
		loadDetailFromServer();

		giftKey = getIntent().getStringExtra("gift.key");
		if (TextUtils.isEmpty(giftKey)) {
			loadKeyFromServer();
		} else {
			updateActionButton();
		}
	}

	/**
	 * Colours the text between the first full-width colon and the first slash in tvDesc. For
	 * "Left：3/10", text[0] is "Left" (4 chars), so the span starts at 5, and count[0] is "Left：3"
	 * (6 chars), so it covers just "3". With no slash, as in a key line, count[0] is the whole
	 * string and the span runs to the end. The colon must come before any slash.
	 */
	private void highlightCount() {
		String s = tvDesc.getText().toString().trim();
		String[] count = s.split("/");
		String[] text = s.split("：");

		SpannableStringBuilder ssb = new SpannableStringBuilder(s);
		ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.h1));
		ssb.setSpan(fcs, text[0].length() + 1, count[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvDesc.setText(ssb);
	}

	/**
	 * With a key, the button copies and is enabled. Without one, it claims only while the gift is
	 * effective and leftNum > 0; zero left or an expired gift gives a disabled button with the
	 * matching label.
	 */
	final void updateActionButton() {
		btnAction.setVisibility(View.VISIBLE);
		if (hasGiftKey()) {
			tvDesc.setText(getString(R.string.gift_remain_title, giftKey));
			btnAction.setText(R.string.gift_copy);
			btnAction.setEnabled(true);
		} else {
			tvDesc.setText(getString(R.string.gift_remains, giftDetail.leftNum + "/" + giftDetail.totalNum));
			if (giftDetail.isEffective()) {
				if (giftDetail.leftNum > 0) {
					btnAction.setText(R.string.gift);
					btnAction.setEnabled(true);
				} else {
					btnAction.setText(R.string.gift_no_remain);
					btnAction.setEnabled(false);
				}
			} else {
				btnAction.setText(R.string.gift_overdue);
				btnAction.setEnabled(false);
			}
		}
		highlightCount();
	}

	private boolean hasGiftKey() {
		return !TextUtils.isEmpty(giftKey);
	}

	/**
	 * Callback from the apply dialog opened in onActionClick, doing the same as KeyAppliedAction.
	 * It stores the key and lowers leftNum by one locally, so the count updates without a refetch.
	 */
	@Override
	public void onSuceesApplyGiftKey(GiftKey key) {
		this.giftKey = key.key;
		this.giftDetail.leftNum = this.giftDetail.leftNum - 1;
		this.updateActionButton();
		CommonUtils.showToast(this, R.string.gift_ok);
	}

	/**
	 * With no token, the user is sent to log in, and a held key is simply copied. Otherwise, gifts
	 * for which isUseGcode is true go through a dialog that reports back through
	 * onSuceesApplyGiftKey, and the rest are claimed directly.
	 */
	public void onActionClick() {
		if (ApiManager.hasAccessToken()) {
			if (hasGiftKey()) {
				copyGiftKey();
			} else {
				if (giftDetail.isUseGcode()) {
					DialogUtil.createApplyGiftKeyDialog(this, giftDetail.id, this).show();
				} else {
					applyGiftKey();
				}
			}
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * Does nothing when the detail has no game attached.
	 */
	public void openGame() {
		Game game = giftDetail.getGame();
		if (game != null) {
			startActivity(GameDetailActivity.newIntent(this, game));
		}
	}

	/**
	 * After a login both the detail and the key are refetched; the detail callbacks hide the
	 * progress indicator on success or failure.
	 */
	@Subscribe
	public void loginEvent(LoginEvent event) {
		showProgress();
		loadDetailFromServer();
		loadKeyFromServer();
	}

	/**
	 * Reloads from scratch and re-reads the intent extras, so giftKey is reset to the passed value
	 * before any lookup.
	 */
	@Override
	protected void onRightButtonClick() {
		loadGiftData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_combo_detail);
		ButterKnife.inject(this);
		// Registration comes before loading so a later LoginEvent reaches loginEvent; onDestroy
		// unregisters.
		EventBus.getBus().register(this);

		initView();
		loadGiftData();
	}

	@Override
	protected void onDestroy() {
		EventBus.getBus().unregister(this);
		super.onDestroy();
	}
}
