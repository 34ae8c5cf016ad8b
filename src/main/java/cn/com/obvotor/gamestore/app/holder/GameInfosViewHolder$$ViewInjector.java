/*
 * Assigns a GameInfosViewHolder's number, user, title, type and cover views by numeric id from
 * source, and findRequiredView throws if any is absent. reset nulls all five, and no listeners are
 * attached.
 */
package cn.com.obvotor.gamestore.app.holder;

import butterknife.ButterKnife.Finder;

public class GameInfosViewHolder$$ViewInjector {
  public static void inject(Finder finder, cn.com.obvotor.gamestore.app.holder.GameInfosViewHolder target, Object source) {
    target.tvNum = (android.widget.TextView) finder.findRequiredView(source, 2131362136, "field 'tvNum'");
    target.tvUser = (android.widget.TextView) finder.findRequiredView(source, 2131362135, "field 'tvUser'");
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, 2131362134, "field 'tvTitle'");
    target.tvType = (android.widget.TextView) finder.findRequiredView(source, 2131362133, "field 'tvType'");
    target.cover = (android.widget.ImageView) finder.findRequiredView(source, 2131362132, "field 'cover'");
  }

  public static void reset(cn.com.obvotor.gamestore.app.holder.GameInfosViewHolder target) {
    target.tvNum = null;
    target.tvUser = null;
    target.tvTitle = null;
    target.tvType = null;
    target.cover = null;
  }
}
