package cn.com.obvotor.gamestore.app.activity.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends title-bar right button clicks to clickCommit. The debouncing base ignores quick repeat
 * taps.
 */
final class FeedbackActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final FeedbackActivity activity;

  FeedbackActivity$$ViewInjector$1(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickCommit();
  }
}
