/*
 * Binds and unbinds the view that MyGiftKeysActivity uses for its pull-to-refresh gift key list.
 * Each method handles the base activity's views first.
 */
package cn.com.obvotor.gamestore.app.activity.gift;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class MyGiftKeysActivity$$ViewInjector {
  public static void inject(Finder finder, final MyGiftKeysActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    // ButterKnife's findRequiredView fails with the given description if the layout has no view
    // with this id.
    target.refreshList = (PullToRefreshRecyclerView) finder.findRequiredView(source, R.id.ptr_rv_gift_keys, "field 'ptrRvGiftKeys'");
  }

  public static void reset(MyGiftKeysActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.refreshList = null;
  }
}
