/*
 * Binds a ViewPager and a tabs view into GameChoiceSpecialViewHolder, and nulls both on reset.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class GameChoiceSpecialViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.tools.holder.GameChoiceSpecialViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    // Here tabs is cast to TextView rather than TabTextView, so any TextView or subclass in the
    // layout satisfies the lookup.
    target.tabs = (TextView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.tools.holder.GameChoiceSpecialViewHolder target) {
    target.pager = null;
    target.tabs = null;
  }
}
