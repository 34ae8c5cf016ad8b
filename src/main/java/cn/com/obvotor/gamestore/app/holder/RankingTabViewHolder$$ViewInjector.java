/*
 * Uses ButterKnife's Finder to find the three ranking tab text views in source and store them in
 * the holder. Each tab gets its own listener class, which calls the matching click method on
 * target. reset nulls the three fields.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class RankingTabViewHolder$$ViewInjector {
  public static void inject(Finder finder, final RankingTabViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362152, "field 'tvTabHot' and method 'clickTabHot'");
    target.tvTabHot = (TextView) view;
    view.setOnClickListener(new RankingTabViewHolder$$ViewInjector$1(target));
    view = finder.findRequiredView(source, 2131362153, "field 'tvTabMonth' and method 'clickTabMonth'");
    target.tvTabMonth = (TextView) view;
    view.setOnClickListener(new RankingTabViewHolder$$ViewInjector$2(target));
    view = finder.findRequiredView(source, 2131362154, "field 'tvTabTotal' and method 'clickTabTotal'");
    target.tvTabTotal = (TextView) view;
    view.setOnClickListener(new RankingTabViewHolder$$ViewInjector$3(target));
  }

  public static void reset(RankingTabViewHolder target) {
    target.tvTabHot = null;
    target.tvTabMonth = null;
    target.tvTabTotal = null;
  }
}
