/*
 * Binds PrevueActivity's pager and tab fields to views found in source, after the base activity's
 * own bindings, and reset sets them back to null. findRequiredView fails when an id is absent, so
 * the layout must contain both ids.
 */
package cn.com.obvotor.gamestore.app.activity.prevue;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;
import cn.com.obvotor.gamestore.app.widget.TabLayout;

public class PrevueActivity$$ViewInjector {
  public static void inject(Finder finder, final PrevueActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = (TabLayout) view;
  }

  public static void reset(PrevueActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.pager = null;
    target.tab = null;
  }
}
