/*
 * Fills the delete icon and name text of a SearchHistoryViewHolder, delete first, and clears both
 * in reset. The Finder fails on the first id not found, so both ids must exist in the row layout.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class SearchHistoryViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchHistoryViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(SearchHistoryViewHolder target) {
    target.del = null;
    target.name = null;
  }
}
