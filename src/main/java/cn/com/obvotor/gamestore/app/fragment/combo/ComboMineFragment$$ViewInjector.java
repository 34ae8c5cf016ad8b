/*
 * Binds ComboMineFragment's views on top of the base ComboFragment bindings. It looks up the
 * pull-to-refresh list and the login panel, and it attaches debounced click handlers that call
 * onRetry and onLoginClick. inject must run before the fragment uses these fields. reset nulls
 * them so the destroyed view hierarchy is not kept.
 */
package cn.com.obvotor.gamestore.app.fragment.combo;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ComboMineFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final ComboMineFragment target, Object source)
  {
    // Parent bindings come first, so inherited fields are set before this subclass's own.
    ComboFragment$$ViewInjector.inject(finder, target, source);

    target.recyclerView = ((PullToRefreshRecyclerView)finder.findRequiredView(source, 2131362029, "field 'ptrRvGiftKeys'"));
    target.loginPanel = ((ScrollView)finder.findRequiredView(source, 2131362093, "field 'pnlLogin'"));
    finder.<View>findRequiredView(source, 2131362173, "method 'clickResultMsg'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onRetry();
      }
    });
    finder.<View>findRequiredView(source, 2131362023, "method 'clicnLogin'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onLoginClick(view);
      }
    });
  }

  public static void reset(ComboMineFragment target)
  {
    ComboFragment$$ViewInjector.reset(target);

    target.recyclerView = null;
    target.loginPanel = null;
  }
}
