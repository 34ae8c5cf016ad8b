/*
 * Assigns the screenshot holder's single ImageView by numeric id from source and nulls it in
 * reset. A missing view makes findRequiredView throw.
 */
package cn.com.obvotor.gamestore.app.holder;

import butterknife.ButterKnife.Finder;

public class GameDetailScreenshotsViewHolder$$ViewInjector {
  public static void inject(Finder finder, cn.com.obvotor.gamestore.app.holder.GameDetailScreenshotsViewHolder target, Object source) {
    target.ivPic = (android.widget.ImageView) finder.findRequiredView(source, 2131362056, "field 'ivPic'");
  }

  public static void reset(cn.com.obvotor.gamestore.app.holder.GameDetailScreenshotsViewHolder target) {
    target.ivPic = null;
  }
}
