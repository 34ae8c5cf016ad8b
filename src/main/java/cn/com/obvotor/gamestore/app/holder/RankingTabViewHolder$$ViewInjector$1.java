/*
 * A debounced click listener for the hot tab. It forwards the click and its view to
 * RankingTabViewHolder.clickTabHot.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RankingTabViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
  final RankingTabViewHolder viewHolder;

  RankingTabViewHolder$$ViewInjector$1(RankingTabViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override
  public void doClick(View view) {
    viewHolder.clickTabHot(view);
  }
}
