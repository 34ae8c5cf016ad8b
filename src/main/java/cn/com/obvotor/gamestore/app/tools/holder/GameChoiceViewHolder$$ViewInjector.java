/*
 * Binds pager, pager2 and a TabTextView strip into GameChoiceViewHolder, using the same three ids
 * as the editor-choice holder, and reset nulls them.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.widget.TabTextView;

public class GameChoiceViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.tools.holder.GameChoiceViewHolder target, Object source) {
    View view;
    // Each lookup throws if its id is missing and names the field in the error; the casts require
    // a ViewPager for both pager ids.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.pager2, "field 'pager2'");
    target.pager2 = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (TabTextView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.tools.holder.GameChoiceViewHolder target) {
    target.pager = null;
    target.pager2 = null;
    target.tabs = null;
  }
}
