/*
 * Binds the image and play views of a game media item into GameMediaItemViewHolder, and clears
 * both on reset.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class GameMediaItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.tools.holder.GameMediaItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    // play is kept as a plain View, so the lookup checks only that the view exists, not its type.
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.tools.holder.GameMediaItemViewHolder target) {
    target.image = null;
    target.play = null;
  }
}
