/*
 * Forwards a debounced click to IgnoreActivity.clickRemindAll, dropping the clicked view because
 * that handler takes no argument.
 */
package cn.com.obvotor.gamestore.app.activity.download;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IgnoreActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final IgnoreActivity activity;

  IgnoreActivity$$ViewInjector$1(IgnoreActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.clickRemindAll();
  }
}
