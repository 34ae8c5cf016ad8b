/*
 * Runs TrailerViewHolder's injector for the inherited fields, then attaches the subscribe click
 * handler to one required view. reset only delegates.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class MyTrailerViewHolder$$ViewInjector {
  public static void inject(Finder finder, final MyTrailerViewHolder target, Object source) {
    TrailerViewHolder$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131362063, "method 'clickSubscribe'");
    view.setOnClickListener(new MyTrailerViewHolder$$ViewInjector$1(target));
  }

  public static void reset(MyTrailerViewHolder target) {
    TrailerViewHolder$$ViewInjector.reset(target);
  }
}
