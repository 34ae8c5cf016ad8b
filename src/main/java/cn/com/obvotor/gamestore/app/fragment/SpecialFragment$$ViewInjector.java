/*
 * Binds the pull-to-refresh list in a SpecialFragment's layout. inject finds the required
 * R.id.rv_special view under the source and stores it in target.recyclerView, and reset drops that
 * reference.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SpecialFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.fragment.SpecialFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_special, "field 'recySpecial'");
    target.recyclerView = (PullToRefreshRecyclerView)view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.fragment.SpecialFragment target) {
    target.recyclerView = null;
  }
}
