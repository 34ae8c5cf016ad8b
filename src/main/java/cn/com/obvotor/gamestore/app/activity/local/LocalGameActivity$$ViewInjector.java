/*
 * Binds and unbinds the game list RecyclerView for LocalGameActivity. The base activity's views
 * are handled before the list field.
 */
package cn.com.obvotor.gamestore.app.activity.local;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class LocalGameActivity$$ViewInjector {
  public static void inject(Finder finder, final LocalGameActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    // ButterKnife's findRequiredView fails with this description if the layout lacks the id.
    target.gameList = (RecyclerView) finder.findRequiredView(source, R.id.recy_local_game, "field 'recyLocalGame'");
  }

  public static void reset(LocalGameActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.gameList = null;
  }
}
