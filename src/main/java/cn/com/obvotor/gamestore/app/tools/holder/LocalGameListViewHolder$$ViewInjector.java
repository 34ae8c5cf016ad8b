/*
 * Binds the five views of a local game list entry from the source view into a
 * LocalGameListViewHolder, and clears them again in reset. Each lookup goes through the Finder,
 * which fails with the quoted field text if the id is missing, so every id used here must be in
 * the layout.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

import com.viewpagerindicator.LinePageIndicator;

public class LocalGameListViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LocalGameListViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (LinePageIndicator) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.ratting, "field 'ratting'");
    target.ratting = (RatingBar) view;
    // The start_game id fills the field start, which is kept as a plain View with no cast.
    view = finder.findRequiredView(source, R.id.start_game, "field 'start'");
    target.start = view;
  }

  /**
   * After reset, every field is null until inject runs again.
   */
  public static void reset(LocalGameListViewHolder target) {
    target.pager = null;
    target.tabs = null;
    target.title = null;
    target.ratting = null;
    target.start = null;
  }
}
