/*
 * Forwards a debounced click on the bound view to the activity's clickIgnore handler, which opens
 * the ignored-games screen.
 */
package cn.com.obvotor.gamestore.app.activity.download;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DownloadActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final DownloadActivity activity;

  DownloadActivity$$ViewInjector$1(DownloadActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.clickIgnore(view);
  }
}
