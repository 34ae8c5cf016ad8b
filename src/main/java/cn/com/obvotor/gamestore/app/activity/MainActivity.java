/*
 * Hosts the store's main screen: four tab fragments in a pager, a side menu, a search title bar
 * and a badge counting updatable games. onCreate registers on the event bus, loads the cached
 * config, builds the tabs and menu, reports the first tab, checks for an app update, may flash the
 * badge, and fetches loading ads to cache. Bus events then refresh the download badge, report tab
 * changes, open the menu and re-upload the push token after login. Menu clicks lead to other
 * screens, and onResume refreshes the avatar from the current user.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.LoginEvent;
import cn.com.obvotor.gamestore.api.event.ViewPagerEvent;
import cn.com.obvotor.gamestore.api.event.ViewPagerLastEvent;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.tools.DisplayUtil;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.LoadingAd;
import cn.com.obvotor.gamestore.api.type.PushToken;
import cn.com.obvotor.gamestore.api.type.User;
import cn.com.obvotor.gamestore.api.update.UpdateHelper;
import cn.com.obvotor.gamestore.app.activity.local.LocalGameActivity;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.activity.search.SearchActivity;
import cn.com.obvotor.gamestore.app.activity.settings.SettingsActivity;
import cn.com.obvotor.gamestore.app.adapter.BaseFragmentPagerAdapter;
import cn.com.obvotor.gamestore.app.fragment.RankingFragment;
import cn.com.obvotor.gamestore.app.fragment.SiftFragment;
import cn.com.obvotor.gamestore.app.fragment.SortFragment;
import cn.com.obvotor.gamestore.app.fragment.SpecialFragment;
import cn.com.obvotor.gamestore.app.widget.RESideMenu.ResideMenu;
import cn.com.obvotor.gamestore.app.widget.RESideMenu.ResideMenu.OnMenuListener;
import cn.com.obvotor.gamestore.app.widget.RESideMenu.ResideMenuAvatar;
import cn.com.obvotor.gamestore.app.widget.RESideMenu.ResideMenuItem;
import cn.com.obvotor.gamestore.app.widget.TabLayout;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.pelnelor.sdk.push.PushAPI;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainActivity extends BaseActivity implements View.OnClickListener {

  public ViewPager pager;
  public TabLayout tab;
  public TextView tvUpdateGameNum;

  private ResideMenu sideMenu;
  private ResideMenuItem localGameItem;
  private ResideMenuItem deviceItem;
  private ResideMenuItem settingsItem;
  private ResideMenuAvatar avatarItem;
  private Drawable iconDrawable;
  TabFragmentAdapter tabAdapter;
  /**
   * Created during construction on the main thread, so the handler posts to the main looper, where
   * it can safely change the badge view.
   */
  Handler handler = new MainHandler(this);

  /**
   * The order matters: initTabs creates the menu items that bindMenuListeners uses, and the pager
   * needs its adapter before its current item is reported.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tabs);
    ButterKnife.inject(this);
    // Bus registration is undone in onDestroy, and it lets the @Subscribe methods below receive
    // posted events.
    EventBus.getBus().register(this);
    setSuppressPageTracking(true);
    fetchConfig();
    initTabs();
    bindMenuListeners();
    trackTabSelected(pager.getCurrentItem());
    UpdateHelper.getInstance().checkUpdate(MainActivity.this, false);
    showUpdateRemind();
    loadLoadingAds();
  }

  /**
   * Successful ad lists are written to the cache. Errors go to a handler with an empty body, so a
   * failed fetch leaves the cache as it was.
   */
  private void loadLoadingAds() {
    ApiManager.fetchLoadingAds().observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingAdsAction(this), new LoadingAdsErrorAction(this));
  }

  private void uploadLoadingAds(List<LoadingAd> ads) {
    // Serialises the whole list to JSON with Gson and stores it under the given cache key.
    ApiManager.saveCache(this, "index/start/loading/ad", new Gson().toJson(ads));
  }

  static final class LoadingAdsAction implements Action1<List<LoadingAd>> {

    final MainActivity activity;

    LoadingAdsAction(MainActivity activity) {
      this.activity = activity;
    }

    public void onLoadingAdsLoaded(List<LoadingAd> ads) {
      this.activity.uploadLoadingAds(ads);
    }

    @Override public void call(List<LoadingAd> list1) {
      onLoadingAdsLoaded(list1);
    }
  }

  static final class LoadingAdsErrorAction implements Action1<Throwable> {

    final MainActivity activity;

    LoadingAdsErrorAction(MainActivity activity) {
      this.activity = activity;
    }

    public void onLoadingAdsError(Throwable throwable) {
    }

    @Override public void call(Throwable throwable1) {
      onLoadingAdsError(throwable1);
    }
  }

  @Override protected void onDestroy() {
    EventBus.getBus().unregister(this);
    super.onDestroy();
  }

  /**
   * Tab indexes 0 to 3 map to one analytics event each, and any other index tracks nothing.
   */
  private void trackTabSelected(int index) {
    switch (index) {
      case 0:
        AnalyticsUtil.trackEvent(this, "tab_sift");
        break;
      case 1:
        AnalyticsUtil.trackEvent(this, "tab_ranking");
        break;
      case 2:
        AnalyticsUtil.trackEvent(this, "tab_sort");
        break;
      case 3:
        AnalyticsUtil.trackEvent(this, "tab_special");
        break;
    }
  }

  /**
   * The remind flag defaults to true. When it is false the badge is left as the layout set it.
   * With a nonzero count, message 1 shows the badge at 2.5 s and message 2 hides it at 5.5 s, so
   * it is visible for about 3 seconds.
   */
  private void showUpdateRemind() {
    boolean isRemind = ConfigHelper.getInstance(MainActivity.this)
        .getBoolean("is.game.update.remind", true);
    if (isRemind) {
      int updateCount = countUpdatableGames();
      if (updateCount == 0) {
        tvUpdateGameNum.setVisibility(View.GONE);
      } else {
        tvUpdateGameNum.setText(getString(R.string.update_game_reminder, updateCount));
        handler.sendEmptyMessageDelayed(1, 2500);
        handler.sendEmptyMessageDelayed(2, 5500);
      }
    }
  }

  private void fetchConfig() {
    ApiManager.loadCache(this);
  }

  private void initTabs() {
    // setCompoundDrawables uses the drawable's existing bounds, so the icon must already have
    // bounds set, which the helper's name indicates it provides.
    iconDrawable = CommonUtils.getDrawableWithBounds(this, R.drawable.btn_title_search_normal);
    titleText.setBackgroundResource(R.drawable.cat_search_bar_bg);
    titleText.setCompoundDrawables(iconDrawable, null, null, null);
    titleText.setPadding(DisplayUtil.dpToPx(5), DisplayUtil.dpToPx(2), DisplayUtil.dpToPx(15),
        DisplayUtil.dpToPx(2));
    titleText.setCompoundDrawablePadding(DisplayUtil.dpToPx(5));
    titleText.setHint(R.string.title_search_hint);
    titleText.setTextSize(13.0f);
    titleText.setGravity(Gravity.CENTER_VERTICAL);

    backButton.setImageResource(R.drawable.btn_title_menu);
    tabAdapter = new TabFragmentAdapter(this, getSupportFragmentManager(), this);
    // With four tab fragments, a limit of 3 keeps every tab alive once created.
    pager.setOffscreenPageLimit(3);
    pager.setAdapter(tabAdapter);
    // The tab strip is linked only after the adapter is set, so it can read the page titles.
    this.tab.setViewPager(pager);
    initResideMenu();
    updateDownloadBadge();
  }

  private void initResideMenu() {
    sideMenu = new ResideMenu(this);
    sideMenu.attachToActivity(MainActivity.this);
    sideMenu.setSwipeDirectionDisable(1);
    // Ignoring the pager keeps horizontal swipes on the tab content from being taken by the side
    // menu.
    sideMenu.addIgnoredView(pager);
    sideMenu.setShadowVisible(false);
    localGameItem = new ResideMenuItem(this, R.drawable.icn_menu_game, R.string.menu_local_game);
    deviceItem = new ResideMenuItem(this, R.drawable.icn_menu_device, R.string.menu_device);
    settingsItem = new ResideMenuItem(this, R.drawable.icn_menu_settings, R.string.menu_settings);
    avatarItem = new ResideMenuAvatar(this);
    // The avatar is added first, followed by local games, device and settings, all with the same
    // second argument.
    sideMenu.addMenuItem(avatarItem, 0);
    sideMenu.addMenuItem(localGameItem, 0);
    sideMenu.addMenuItem(deviceItem, 0);
    sideMenu.addMenuItem(settingsItem, 0);
  }

  private void bindMenuListeners() {
    localGameItem.setOnClickListener(this);
    deviceItem.setOnClickListener(this);
    settingsItem.setOnClickListener(this);
    // The listener goes on the avatar's container, so onClick must compare against
    // avatarContainer, not the avatar item.
    avatarItem.avatarContainer.setOnClickListener(this);
    sideMenu.setMenuListener(new MenuListener(this));
  }

  /**
   * Every touch goes through the side menu, and its return value is used directly. Whether the
   * activity's own views receive an event depends on ResideMenu.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    return sideMenu.dispatchTouchEvent(ev);
  }

  /**
   * Otto calls this on each posted DownloadEvent while the activity is registered.
   */
  @Subscribe public void downloadEvent(DownloadEvent event) {
    updateDownloadBadge();
  }

  @Subscribe public void viewPagerEvent(ViewPagerEvent viewPagerEvent) {
    trackTabSelected(viewPagerEvent.position);
  }

  /**
   * Only position 0 opens the menu, and any other position is ignored.
   */
  @Subscribe public void viewPagerLastEvent(ViewPagerLastEvent viewPagerLastEvent) {
    if (viewPagerLastEvent.position == 0) {
      sideMenu.openMenu(0);
    }
  }

  /**
   * The session is restored first, then the token upload reads the user id from
   * GameStoreApiFactory.user.
   */
  @Subscribe public void loginEvent(LoginEvent loginEvent) {
    ApiManager.restoreSession(this);
    uploadPushToken();
  }

  /**
   * The token pairs the app's push token with the current user id. The success and failure
   * handlers have empty bodies, so the outcome is not acted on.
   */
  private void uploadPushToken() {
    PushToken token = new PushToken();
    token.setToken(PushAPI.getAppPushToken(this));
    token.setUserId(GameStoreApiFactory.user.getId());
    ApiManager.registerPushToken(token)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TokenUploadedAction(this), new TokenUploadErrorAction(this));
  }

  static final class TokenUploadedAction implements Action1<Void> {

    final MainActivity activity;

    TokenUploadedAction(MainActivity activity) {
      this.activity = activity;
    }

    public void onTokenUploaded(Void avoid) {
    }

    @Override public void call(Void avoid) {
      onTokenUploaded(avoid);
    }
  }

  static final class TokenUploadErrorAction implements Action1<Throwable> {

    final MainActivity activity;

    TokenUploadErrorAction(MainActivity activity) {
      this.activity = activity;
    }

    public void onTokenUploadError(Throwable throwable) {
    }

    @Override public void call(Throwable throwable) {
      onTokenUploadError(throwable);
    }
  }

  /**
   * A what of 1 shows the update badge and 2 hides it; other values are ignored.
   */
  static final class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
      this.activity = activity;
    }

    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          activity.tvUpdateGameNum.setVisibility(View.VISIBLE);
          break;
        case 2:
          activity.tvUpdateGameNum.setVisibility(View.GONE);
          break;
        default:
          break;
      }
      super.handleMessage(msg);
    }
  }

  public void clickTitle() {
    AnalyticsUtil.trackEvent(this, "click_search");
    startActivity(new Intent(MainActivity.this, SearchActivity.class));
  }

  public void clickLeft() {
    sideMenu.openMenu(0);
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * Each menu entry tracks an event, then opens its screen. The avatar opens login only when there
   * is no access token. closeMenu runs after every click, including a click on the avatar by a
   * user who is already logged in.
   */
  @Override public void onClick(View view) {
    if (view == localGameItem) {
      AnalyticsUtil.trackEvent(this, "click_more_local_game");
      startActivity(new Intent(MainActivity.this, LocalGameActivity.class));
    } else if (view == settingsItem) {
      AnalyticsUtil.trackEvent(this, "click_more_settings");
      startActivity(new Intent(MainActivity.this, SettingsActivity.class));
    } else if (view == deviceItem) {
      AnalyticsUtil.trackEvent(this, "click_more_device");
      startActivity(new Intent(this, DeviceManageActivity.class));
    } else if (view == avatarItem.avatarContainer && !ApiManager.hasAccessToken()) {
      AnalyticsUtil.trackEvent(this, "click_more_login");
      startActivity(new Intent(MainActivity.this, LoginActivity.class));
    }
    sideMenu.closeMenu();
  }

  /**
   * The avatar is rebuilt on every resume, so returning from the login screen shows the new user,
   * and losing the token shows the login prompt.
   */
  @Override protected void onResume() {
    super.onResume();
    if (ApiManager.hasAccessToken()) {
      User user = ApiManager.getCurrentUser();
      avatarItem.tvNickName.setText(user.getNickName());
      avatarItem.tvEmail.setText(user.getEmail());
      ImageUtil.loadImageAtWidth320(avatarItem.ivAvatar, user.getAvatar(), R.drawable.default_icon);
    } else {
      avatarItem.ivAvatar.setImageResource(R.drawable.default_icon);
      avatarItem.tvNickName.setText(R.string.menu_login);
      avatarItem.tvEmail.setText("");
    }
  }

  static final class MenuListener implements OnMenuListener {

    final MainActivity activity;

    MenuListener(MainActivity activity) {
      this.activity = activity;
    }

    @Override public void openMenu() {
      AnalyticsUtil.trackEvent(activity, "menu_more");
    }

    @Override public void closeMenu() {
    }
  }

  /**
   * The fragments and titles are built once in the constructor. getItem picks a fragment by
   * matching the page's title string.
   */
  class TabFragmentAdapter extends BaseFragmentPagerAdapter {

    final MainActivity activity;
    private SiftFragment siftFragment;
    private RankingFragment rankingFragment;
    private SortFragment sortFragment;
    private SpecialFragment specialFragment;
    private String[] titles;
    private String titleSift;
    private String titleRanking;
    private String titleSort;
    private String titleSpecial;

    public TabFragmentAdapter(MainActivity activity, FragmentManager fm, Context context) {
      super(fm);
      // Each fragment is created once here, and getItem hands back the same instance on every
      // call.
      siftFragment = SiftFragment.newInstance();
      rankingFragment = RankingFragment.newInstance();
      sortFragment = SortFragment.newInstance();
      specialFragment = SpecialFragment.newInstance();
      this.activity = activity;
      // The string array fixes the tab order. For example, if titles[1] equals the tab_ranking
      // string, position 1 gets rankingFragment.
      this.titles = context.getResources().getStringArray(R.array.titles_tab_main);
      titleSift = context.getString(R.string.tab_site);
      titleRanking = context.getString(R.string.tab_ranking);
      titleSort = context.getString(R.string.tab_sort);
      titleSpecial = context.getString(R.string.tab_special);
    }

    @Override public Fragment getItem(int position) {
      Fragment fragment = null;
      // A title that matches none of the four tab strings leaves fragment null, and null is
      // returned.
      String title = titles[position];
      if (title.equals(titleSift)) {
        fragment = siftFragment;
      } else if (title.equals(titleRanking)) {
        fragment = rankingFragment;
      } else if (title.equals(titleSort)) {
        fragment = sortFragment;
      } else if (title.equals(titleSpecial)) {
        fragment = specialFragment;
      }
      return fragment;
    }

    @Override public int getCount() {
      return titles.length;
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles[position];
    }
  }
}
