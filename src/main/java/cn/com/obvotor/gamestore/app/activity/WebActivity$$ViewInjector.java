/*
 * Fills WebActivity's WebView and three navigation image views after BaseActivity's bindings, and
 * reset nulls them after the base reset. The casts throw ClassCastException if a found view is not
 * of the expected type.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

public class WebActivity$$ViewInjector {
  public static void inject(Finder finder, final WebActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // A required lookup, so every layout used with WebActivity or its subclasses must contain all
    // four of these views.
    view = finder.findRequiredView(source, 2131362067, "field 'web'");
    target.web = (WebView) view;
    view = finder.findRequiredView(source, 2131362068, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, 2131362069, "field 'ivForward'");
    target.ivForward = (ImageView) view;
    view = finder.findRequiredView(source, 2131362071, "field 'ivRefresh'");
    target.ivRefresh = (ImageView) view;
  }

  public static void reset(WebActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.web = null;
    target.ivBack = null;
    target.ivForward = null;
    target.ivRefresh = null;
  }
}
