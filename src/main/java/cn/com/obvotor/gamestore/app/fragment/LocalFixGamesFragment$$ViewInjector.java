/*
 * Binds LocalFixGamesFragment's pager and tab strip to the views with ids pager and tabs found in
 * the given source, and reset clears both references again.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.widget.TabTextView;

public class LocalFixGamesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LocalFixGamesFragment target, Object source) {
    View view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (TabTextView) view;
  }

  /**
   * Leaves the fragment holding no view references.
   */
  public static void reset(LocalFixGamesFragment target) {
    target.pager = null;
    target.tabs = null;
  }
}
