/*
 * Binds a ComboGameFragment. inject first runs the ComboFragment binding, so resultLayout and
 * resultText are set. It then stores the R.id.ptr_rv_gifts list and attaches a debounced click to
 * the same tv_result view, which calls onRetryClick. reset mirrors this, clearing the parent
 * fields before recyclerView.
 */
package cn.com.obvotor.gamestore.app.fragment.combo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.obvotor.gamestore.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ComboGameFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.fragment.combo.ComboGameFragment target, Object source) {
    cn.com.obvotor.gamestore.app.fragment.combo.ComboFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ptr_rv_gifts, "field 'ptrRvGifts'");
    target.recyclerView = (PullToRefreshRecyclerView)view;
    view = finder.findRequiredView(source, R.id.tv_result, "method 'clickResultMsg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          // onRetryClick itself ignores the tap unless the last load failed.
          target.onRetryClick();
        }
      });
  }

  public static void reset(cn.com.obvotor.gamestore.app.fragment.combo.ComboGameFragment target) {
    cn.com.obvotor.gamestore.app.fragment.combo.ComboFragment$$ViewInjector.reset(target);

    target.recyclerView = null;
  }
}
