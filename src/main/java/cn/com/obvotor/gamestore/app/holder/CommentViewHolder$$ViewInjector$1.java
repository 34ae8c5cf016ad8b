/*
 * Click listener for the praise view that forwards each accepted click to holder.clickPraised;
 * DebouncingOnClickListener drops clicks that follow one another in quick succession.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CommentViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
  private final CommentViewHolder holder;

  CommentViewHolder$$ViewInjector$1(CommentViewHolder holder) {
    this.holder = holder;
  }

  @Override public void doClick(View view) {
    holder.clickPraised(view);
  }
}
