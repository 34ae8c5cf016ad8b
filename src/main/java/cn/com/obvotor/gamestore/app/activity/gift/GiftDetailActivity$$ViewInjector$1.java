package cn.com.obvotor.gamestore.app.activity.gift;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for btnAction; the debouncing base drops rapid repeat taps so action() runs once
 * per burst.
 */
final class GiftDetailActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final GiftDetailActivity activity;

  GiftDetailActivity$$ViewInjector$1(GiftDetailActivity activity) {
    // The activity is held strongly for as long as the button keeps this listener.
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.action();
  }
}
