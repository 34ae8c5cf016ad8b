/*
 * ButterKnife's debouncing click listener that forwards each accepted click on the back view to
 * the target activity's onBackClick.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BaseActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final BaseActivity target;

  BaseActivity$$ViewInjector$1(BaseActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onBackClick();
  }
}
