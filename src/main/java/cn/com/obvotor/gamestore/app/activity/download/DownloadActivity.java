/*
 * Shows the download screen: a paged tab bar with per-tab badge counts and a subtitle giving how
 * many games are ignored. Badge counts come from DownloadHelper's two download lists and from
 * countUpdatableGames, and the ignore count comes from the cached "index/ignore" JSON list. The
 * activity listens on the event bus from onCreate until onDestroy. Download events refresh all
 * badges and page events switch pages. Ignore events recompute the update badge and subtitle.
 * Pager events drive analytics and subtitle visibility.
 */
package cn.com.obvotor.gamestore.app.activity.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.IgnoreEvent;
import cn.com.obvotor.gamestore.api.event.PageEvent;
import cn.com.obvotor.gamestore.api.event.ViewPagerEvent;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.widget.TabLayout;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity {
    public ViewPager pager;
    public TabLayout tab;

    DownloadTabFragmentAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // Must follow setContentView so the pager and tab views exist before initViews uses them.
        ButterKnife.inject(this);
        EventBus.getBus().register(this);
        setSuppressPageTracking(true);
        initViews();


        // Applies the starting tab's analytics and subtitle visibility directly; later tab changes
        // reach selectTab through viewPagerEvent.
        selectTab(pager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, pairing with the register in onCreate, so no
        // bus handler touches views after destruction.
        EventBus.getBus().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        titleText.setText(R.string.title_download);
        hideButtons();

        adapter = new DownloadTabFragmentAdapter(this, getSupportFragmentManager(), this);
        // A limit of 5 is above the page count minus one, so every page stays attached instead of
        // being recreated on swipe.
        pager.setOffscreenPageLimit(5);

        pager.setAdapter(adapter);
        tab.setViewPager(pager);

        updateTabCounts();

        updateTitle();
    }

    /**
     * Only position 2 shows the subtitle, which links to the ignore list; positions outside 0 to 2
     * do nothing.
     */
    private void selectTab(final int position) {
        switch (position) {
            case 0:
                AnalyticsUtil.trackEvent(this, "tab_downloading");
                hideSubtitleView();
                break;
            case 1:
                AnalyticsUtil.trackEvent(this, "tab_downloaded");
                hideSubtitleView();
                break;
            case 2:
                AnalyticsUtil.trackEvent(this, "tab_game_update");
                showSubtitleView();
                break;
        }
    }

    private void updateTabCounts() {
        // Each call fetches the lists again from DownloadHelper and uses only their sizes; badge 0
        // takes the list fetched with false and badge 1 the one with true.
        tab.setBadgeCount(0, DownloadHelper.getInstance(this).getDownloadList(false).size());
        tab.setBadgeCount(1, DownloadHelper.getInstance(this).getDownloadList(true).size());
        tab.setBadgeCount(2, countUpdatableGames());
    }

    /**
     * Parses the cached ignore list only to count it; a missing or empty cache gives 0, and a
     * cached array of two game objects gives 2.
     */
    private int getIgnoreCount(){
        List<Game> games = new ArrayList<>();
        String cache = ApiManager.getCachedValue(this, "index/ignore");
        if (!TextUtils.isEmpty(cache)) {
            Type type = new DownloadIgnoredGameListType(this).getType();
            games = new Gson().fromJson(cache, type);
        }
        return games.size();
    }
    private void updateTitle(){
        int num = getIgnoreCount();
        // For example, three ignored games produce the label text followed by "(3)".
        setSubtitle(getString(R.string.game_update_ignore) + "(" + num + ")");
    }
    public void clickIgnore(final View v) {
        startActivity(new Intent(this, IgnoreActivity.class));
    }

    @Subscribe
    public void downloadEvent(final DownloadEvent event) {
        updateTabCounts();
    }
    @Subscribe
    public void updateEvent(final PageEvent event) {
        pager.setCurrentItem(event.position);
    }
    @Subscribe
    public void ignoreEvent(IgnoreEvent event) {
        // Only the update badge depends on the ignore list, so the two download badges are left as
        // they are.
        tab.setBadgeCount(2, countUpdatableGames());
        updateTitle();
    }
    @Subscribe
    public void viewPagerEvent(final ViewPagerEvent event) {
        selectTab(event.position);
    }
}
