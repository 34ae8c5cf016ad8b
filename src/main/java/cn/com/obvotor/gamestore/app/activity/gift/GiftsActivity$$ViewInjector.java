/*
 * Binds the gift list's pull-to-refresh recycler view after the base activity's views and clears
 * it again in reset. A missing view or a view of the wrong type fails at inject.
 */
package cn.com.obvotor.gamestore.app.activity.gift;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class GiftsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GiftsActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ptr_rv_gifts, "field 'ptrRvGifts'");
    target.ptrRvGifts = (PullToRefreshRecyclerView) view;
  }

  public static void reset(GiftsActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.ptrRvGifts = null;
  }
}
