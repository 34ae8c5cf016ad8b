/*
 * Binds the base activity's views first, then the version text field, and routes the update
 * button's clicks to clickUpdate through a debouncing listener. reset clears only the field and
 * leaves the listener on the button.
 */
package cn.com.obvotor.gamestore.app.activity.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class AboutActivity$$ViewInjector {
  public static void inject(Finder finder, final AboutActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.txt_version, "field 'txtVersion'");
    target.versionText = (TextView) view;
    // The button is not kept in a field; only its listener refers to the target.
    view = finder.findRequiredView(source, R.id.btn_check_new_version, "method 'clickUpdate'");
    view.setOnClickListener(
      new AboutActivity$$ViewInjector$1(target));
  }

  public static void reset(AboutActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.versionText = null;
  }
}
