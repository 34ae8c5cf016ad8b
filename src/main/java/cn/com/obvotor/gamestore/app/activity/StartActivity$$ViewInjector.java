/*
 * Binds the splash screen's views for ButterKnife. After the base injector runs, inject looks up
 * the ad image and the close button and stores each on the target. It wires their clicks to
 * clickAd and clickClose through DebouncingOnClickListener, so a second click that quickly follows
 * the first is dropped. reset clears the base bindings and then both fields, leaving the click
 * listeners on the views.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StartActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StartActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131362058, "field 'ivAd' and method 'clickAd'");
    target.adImageView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickAd(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, 2131362059, "field 'ivClose' and method 'clickClose'");
    target.closeButton = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickClose(
            p0
          );
        }
      });
  }

  public static void reset(StartActivity target) {
    BaseActivity$$ViewInjector.reset(target);

    target.adImageView = null;
    target.closeButton = null;
  }
}
