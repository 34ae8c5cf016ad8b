/*
 * A debounced click listener that calls clickSubscribe on its holder, so MyTrailerViewHolder's
 * override handles the click.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MyTrailerViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
  final MyTrailerViewHolder viewHolder;

  MyTrailerViewHolder$$ViewInjector$1(MyTrailerViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override
  public void doClick(View view) {
    viewHolder.clickSubscribe(view);
  }
}
