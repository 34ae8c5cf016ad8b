/*
 * Subscribe-button listener set up by the view injector; its debouncing base class passes taps on
 * to TrailerViewHolder.clickSubscribe.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TrailerViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
  final TrailerViewHolder target;
  
  TrailerViewHolder$$ViewInjector$1(TrailerViewHolder holder)
  {
    super();
    this.target = holder;
  }
  
  @Override
  public void doClick(View view)
  {
    this.target.clickSubscribe(view);
  }
}
