/*
 * Binds AvatarSelectOptionActivity's views: inject first runs the BaseActivity bindings, then
 * assigns listView; reset clears the base fields first, then listView.
 */
package cn.com.obvotor.gamestore.app.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class AvatarSelectOptionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.account.AvatarSelectOptionActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // A required lookup: if the layout lacks android.R.id.list, binding fails, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = (android.widget.ListView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.account.AvatarSelectOptionActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.listView = null;
  }
}
