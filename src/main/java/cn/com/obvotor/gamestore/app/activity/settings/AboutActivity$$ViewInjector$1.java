/*
 * Forwards clicks from the bound button to AboutActivity.clickUpdate, with
 * DebouncingOnClickListener dropping clicks that follow too closely.
 */
package cn.com.obvotor.gamestore.app.activity.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AboutActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final AboutActivity activity;

  AboutActivity$$ViewInjector$1(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickUpdate();
  }
}
