/*
 * Shows a tabbed screen whose pages come from PrevueTabFragmentAdapter. onCreate inflates the
 * layout, binds views, registers on the event bus and builds the pager, then logs an analytics
 * event for the tab shown first. Later page changes arrive as ViewPagerEvent posts and are logged
 * the same way. The bus registration is undone in onDestroy.
 */
package cn.com.obvotor.gamestore.app.activity.prevue;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.ViewPagerEvent;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.widget.TabLayout;

import com.squareup.otto.Subscribe;

public class PrevueActivity extends BaseActivity {

    public ViewPager pager;

    public TabLayout tab;

    PrevueTabFragmentAdapter adapter;

    private void setupPager(){
        titleText.setText(R.string.title_main_prevue);
        hideButtons();
        adapter = new PrevueTabFragmentAdapter(this, getSupportFragmentManager(), this);
        // Keeps up to three pages on each side of the current one alive, so their fragments are
        // not torn down when swiping between tabs.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        tab.setViewPager(pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_prevue);
        ButterKnife.inject(this);
        EventBus.getBus().register(this);
        setSuppressPageTracking(true);
        setupPager();
        // setupPager must run first so the pager already has its adapter when its current item is
        // read.
        trackTab(this.pager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        EventBus.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void viewPagerEvent(ViewPagerEvent event) {
        trackTab(event.position);
    }

    private void trackTab(int position) {
        // Only positions 0 and 1 log an event; any other position is ignored.
        switch (position) {
            case 0:
                AnalyticsUtil.trackEvent(this, "tab_prevue_new");
                break;
            case 1:
                AnalyticsUtil.trackEvent(this, "tab_prevue_mine");
                break;
        }
    }
}
