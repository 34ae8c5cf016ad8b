/*
 * A debounced click listener on the download button. It calls download with no argument, so the
 * clicked view is not passed on.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NewGameViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
  final NewGameViewHolder viewHolder;

  NewGameViewHolder$$ViewInjector$1(NewGameViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override
  public void doClick(View view) {
    viewHolder.download();
  }
}
