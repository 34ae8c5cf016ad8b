/*
 * Binds UnownedWebActivity's extra tab panel and four click handlers after the parent WebActivity
 * injector has filled the shared fields, and reset clears the parent fields before pnlTab. Each
 * handler is wrapped in a DebouncingOnClickListener, so quick repeated taps on one button are
 * collapsed into one call.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class UnownedWebActivity$$ViewInjector {
  public static void inject(Finder finder, final UnownedWebActivity target, Object source) {
    // Must run first so the inherited fields exist. The numbers looked up below for clickBack,
    // clickForward and clickRefresh are the same ones the parent stores in ivBack, ivForward and
    // ivRefresh, so those image views get these listeners.
    WebActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, 2131361955, "field 'pnlTab'");
    target.pnlTab = view;
    view = finder.findRequiredView(source, 2131362068, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickBack(v);
        }
      });
    view = finder.findRequiredView(source, 2131362069, "method 'clickForward'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickForward(v);
        }
      });
    view = finder.findRequiredView(source, 2131362071, "method 'clickRefresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickRefresh(v);
        }
      });
    view = finder.findRequiredView(source, 2131362070, "method 'clickWeb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickWeb(v);
        }
      });
  }

  public static void reset(UnownedWebActivity target) {
    WebActivity$$ViewInjector.reset(target);
    target.pnlTab = null;
  }
}
