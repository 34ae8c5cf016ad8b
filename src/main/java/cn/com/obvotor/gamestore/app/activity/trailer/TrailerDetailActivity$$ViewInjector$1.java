/*
 * Forwards taps on the subscribe button to clickSubscribe; the ButterKnife debouncing base class
 * filters out rapid repeat taps.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TrailerDetailActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final TrailerDetailActivity activity;

    TrailerDetailActivity$$ViewInjector$1(TrailerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.clickSubscribe();
    }
}
