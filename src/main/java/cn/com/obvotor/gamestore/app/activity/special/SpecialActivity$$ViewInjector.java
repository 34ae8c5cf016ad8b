/*
 * Binds the special-topic list screen's views: it first lets the base activity injector bind the
 * shared views, then looks up the pull-to-refresh list by id and stores it in the activity's
 * recySort field.
 */
package cn.com.obvotor.gamestore.app.activity.special;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SpecialActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.special.SpecialActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted field text
    // identifies which binding was missing.
    view = finder.findRequiredView(source, R.id.recySort, "field 'recySort'");
    target.recySort = (PullToRefreshRecyclerView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.special.SpecialActivity target) {
    // Reset clears the base bindings and the list field, so the activity stops referencing views
    // once they are released.
    BaseActivity$$ViewInjector.reset(target);
    target.recySort = null;
  }
}
