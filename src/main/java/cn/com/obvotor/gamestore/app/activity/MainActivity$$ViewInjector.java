/*
 * Binds MainActivity's views after the base bindings. inject stores the tab pager, the tab strip
 * and the update-count badge, and attaches debounced click handlers to the title search area and
 * the title's left button, which call clickTitle() and clickLeft(). reset clears only the three
 * stored fields, since the two clickable views are never kept.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.obvotor.gamestore.app.widget.TabLayout;

public class MainActivity$$ViewInjector {
  public static void inject(Finder finder, final MainActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    target.pager = (ViewPager) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.vp_tab_content, "field 'pager'");
    target.tab = (TabLayout) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.tab, "field 'tab'");
    target.tvUpdateGameNum = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.tv_game_center_message, "field 'tvUpdateGameNum'");
    // The search view is looked up only to attach the listener, yet a missing view still makes
    // findRequiredView fail.
    finder.<View>findRequiredView(source, cn.com.obvotor.gamestore.R.id.title_search, "method 'clickTitle'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.clickTitle();
        }
      });
    finder.<View>findRequiredView(source, cn.com.obvotor.gamestore.R.id.title_left, "method 'clickLeft'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.clickLeft();
        }
      });
  }

  public static void reset(MainActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.pager = null;
    target.tab = null;
    target.tvUpdateGameNum = null;
  }
}
