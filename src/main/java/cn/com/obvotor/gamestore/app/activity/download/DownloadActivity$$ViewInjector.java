/*
 * Binds DownloadActivity's views through a ButterKnife Finder: the base class's views first, then
 * the pager and tab fields, then a click listener on the subtitle view that calls clickIgnore.
 * Each lookup is required, so a layout lacking one of these ids fails at binding time. reset
 * clears the two fields after the base reset and leaves the listener on the view.
 */
package cn.com.obvotor.gamestore.app.activity.download;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;
import cn.com.obvotor.gamestore.app.widget.TabLayout;

public class DownloadActivity$$ViewInjector {
  public static void inject(Finder finder, final DownloadActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title_subtitle, "method 'clickIgnore'");
    view.setOnClickListener(new DownloadActivity$$ViewInjector$1(target));
  }

  public static void reset(DownloadActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.pager = null;
    target.tab = null;
  }
}
