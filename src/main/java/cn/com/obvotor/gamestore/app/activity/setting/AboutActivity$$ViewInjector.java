/*
 * Binds the About screen. After the parent screen's binding, inject stores the version text view
 * in target.version and makes the official website row call website() when clicked. reset clears
 * the parent binding and the version field.
 */
package cn.com.obvotor.gamestore.app.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.setting.AboutActivity target, Object source) {
    cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    // The view under R.id.version must be a TextView, or this cast fails.
    target.version = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.official_website, "method 'website'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.website();
        }
      });
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.setting.AboutActivity target) {
    cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector.reset(target);
    target.version = null;
  }
}
