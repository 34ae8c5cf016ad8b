/*
 * Binds GameUpdateListActivity's views: the inherited BaseActivity fields first, then returnText.
 * reset clears them in the same order.
 */
package cn.com.obvotor.gamestore.app.activity.update;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class GameUpdateListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.update.GameUpdateListActivity target, Object source) {
    // Delegates to the base class injector so fields declared in BaseActivity are bound on this
    // target too.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.return_text, "field 'returnText'");
    target.returnText = (TextView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.update.GameUpdateListActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.returnText = null;
  }
}
