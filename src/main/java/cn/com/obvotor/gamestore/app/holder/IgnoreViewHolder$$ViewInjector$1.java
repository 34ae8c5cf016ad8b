/*
 * A click listener that forwards each debounced click on its button to
 * IgnoreViewHolder.clickRemind, along with the clicked view.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IgnoreViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
  final IgnoreViewHolder viewHolder;

  IgnoreViewHolder$$ViewInjector$1(IgnoreViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override
  public void doClick(View view) {
    viewHolder.clickRemind(view);
  }
}
