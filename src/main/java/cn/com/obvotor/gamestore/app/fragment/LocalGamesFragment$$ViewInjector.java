/*
 * Binds eleven views of LocalGamesFragment by id from the given source: the pager, tab indicator,
 * title, rating bar, the start_game view as start, the bottom bar, the cursor view as lineCursor,
 * the line and three arrows. reset nulls the same eleven fields.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.widget.LineViewPagerIndicator;

public class LocalGamesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LocalGamesFragment target, Object source) {
    View view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (LineViewPagerIndicator) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.ratting, "field 'ratting'");
    target.ratting = (RatingBar) view;
    // The field name differs from the id here, and again for cursor below, so renaming either side
    // must keep this pairing.
    view = finder.findRequiredView(source, R.id.start_game, "field 'start'");
    target.start = view;
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBar = view;
    view = finder.findRequiredView(source, R.id.cursor, "field 'lineCursor'");
    target.lineCursor = view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.arrow_left, "field 'arrowLeft'");
    target.arrowLeft = view;
    view = finder.findRequiredView(source, R.id.arrow_middle, "field 'arrowMiddle'");
    target.arrowMiddle = view;
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight'");
    target.arrowRight = view;
  }

  /**
   * Once title is null, LocalGamesFragment.setGameInfo does nothing, so bus events that arrive
   * without a view leave the released views untouched.
   */
  public static void reset(LocalGamesFragment target) {
    target.pager = null;
    target.tabs = null;
    target.title = null;
    target.ratting = null;
    target.start = null;
    target.bottomBar = null;
    target.lineCursor = null;
    target.line = null;
    target.arrowLeft = null;
    target.arrowMiddle = null;
    target.arrowRight = null;
  }
}
