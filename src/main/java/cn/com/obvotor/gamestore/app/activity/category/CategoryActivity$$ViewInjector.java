/*
 * Binds CategoryActivity's return label, pager and tab strip to views found in the given source,
 * and clears them again on reset. Each lookup uses findRequiredView, so a layout missing any of
 * the three ids fails inside inject rather than leaving a null field.
 */
package cn.com.obvotor.gamestore.app.activity.category;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;
import cn.com.obvotor.gamestore.app.widget.TabTextView;

public class CategoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.category.CategoryActivity target, Object source) {
    // Inherited fields are bound first, then this class's own three.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.return_text, "field 'returnText'");
    target.returnText = (TextView) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (TabTextView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.category.CategoryActivity target) {
    // Reset mirrors inject: base fields first, then the three views set to null.
    BaseActivity$$ViewInjector.reset(target);
    target.returnText = null;
    target.pager = null;
    target.tabs = null;
  }
}
