/*
 * Binds this screen's views for ButterKnife. inject first lets the base injector bind the shared
 * views, then looks up the required pull-to-refresh list and stores it in recyclerView. reset
 * undoes both steps in the same order.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class NewGamesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, NewGamesActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131362030, "field 'ptrRvNewGames'");
    target.recyclerView = (PullToRefreshRecyclerView) view;
  }

  public static void reset(NewGamesActivity target) {
    BaseActivity$$ViewInjector.reset(target);

    target.recyclerView = null;
  }
}
