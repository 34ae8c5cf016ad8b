/*
 * Binds GuideActivity's views on top of the base class's bindings. inject fetches the pager and
 * the enter button, both of which must exist, and routes button clicks to enter(). reset undoes
 * the base bindings first and then nulls both fields.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class GuideActivity$$ViewInjector {
  public static void inject(Finder finder, final GuideActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    target.vpGuide = (ViewPager) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.vp_guide, "field 'vpGuide'");
    View view;
    view = finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.btn_enter, "field 'btnEnter' and method 'enter'");
    target.btnEnter = (Button) view;
    // Debouncing keeps a rapid double tap from calling enter() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.enter();
      }
    });
  }

  public static void reset(GuideActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.vpGuide = null;
    target.btnEnter = null;
  }
}
