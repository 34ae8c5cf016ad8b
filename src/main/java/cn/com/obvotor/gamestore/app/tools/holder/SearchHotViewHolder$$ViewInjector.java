/*
 * Binds the name text view of a SearchHotViewHolder from the source view, and clears it in reset.
 * A missing name id makes the Finder fail.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class SearchHotViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchHotViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(SearchHotViewHolder target) {
    target.name = null;
  }
}
