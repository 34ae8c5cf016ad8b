/*
 * Binds SearchHistoryFragment's views: inject looks up each required view by its numeric id inside
 * source and casts it into the matching public field, and reset sets those fields back to null.
 */
package cn.com.obvotor.gamestore.app.fragment.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class SearchHistoryFragment$$ViewInjector {
  public static void inject(Finder finder, final cn.com.obvotor.gamestore.app.fragment.search.SearchHistoryFragment target, Object source) {
    View view;
    // findRequiredView fails if the view is absent, and the last argument names the field in that
    // failure message.
    view = finder.findRequiredView(source, 2131362100, "field 'recySearchHistory'");
    target.historyList = (RecyclerView) view;
    view = finder.findRequiredView(source, 2131362099, "field 'txtHistoryNone'");
    target.emptyView = (TextView) view;
  }

  /**
   * Nulling the fields releases the fragment's references to the views.
   */
  public static void reset(cn.com.obvotor.gamestore.app.fragment.search.SearchHistoryFragment target) {
    target.historyList = null;
    target.emptyView = null;
  }
}
