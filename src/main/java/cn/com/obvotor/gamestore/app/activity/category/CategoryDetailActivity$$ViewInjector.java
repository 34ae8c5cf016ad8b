/*
 * Binds CategoryDetailActivity's pull-to-refresh game list after the BaseActivity bindings, and
 * clears it after the base reset. The cast throws if the view found is of another type.
 */
package cn.com.obvotor.gamestore.app.activity.category;

import android.view.View;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class CategoryDetailActivity$$ViewInjector {
  public static void inject(Finder finder, final CategoryDetailActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, 2131361877, "field 'recyGame'");
    target.recyGame = (PullToRefreshRecyclerView) view;
  }

  public static void reset(CategoryDetailActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.recyGame = null;
  }
}
