/*
 * Binds IgnoreActivity's views through a ButterKnife Finder: the base class's views first, then
 * the recycler and the empty-state text, then a click listener on the subtitle view that calls
 * clickRemindAll. Each lookup is required, so a missing id fails at binding. reset nulls the two
 * fields after the base reset and leaves the listener in place.
 */
package cn.com.obvotor.gamestore.app.activity.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class IgnoreActivity$$ViewInjector {
  public static void inject(Finder finder, final IgnoreActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recy_ignore, "field 'recyIgnore'");
    target.recyIgnore = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tvNull'");
    target.tvNull = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title_subtitle, "method 'clickRemindAll'");
    view.setOnClickListener(new IgnoreActivity$$ViewInjector$1(target));
  }

  public static void reset(IgnoreActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.recyIgnore = null;
    target.tvNull = null;
  }
}
