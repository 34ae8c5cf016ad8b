/*
 * Click listener for the praise view that forwards each accepted click to holder.clickPraised;
 * DebouncingOnClickListener drops clicks that follow one another in quick succession.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CommentsViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
  private final CommentsViewHolder holder;

  CommentsViewHolder$$ViewInjector$1(CommentsViewHolder holder) {
    this.holder = holder;
  }

  @Override public void doClick(View view) {
    holder.clickPraised(view);
  }
}
