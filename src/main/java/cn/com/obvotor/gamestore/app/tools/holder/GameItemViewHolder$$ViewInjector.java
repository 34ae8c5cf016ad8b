/*
 * Binds the image and title views of a game item into GameItemViewHolder, and nulls them on reset.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class GameItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.tools.holder.GameItemViewHolder target, Object source) {
    View view;
    // R.id.image must be an ImageView and R.id.title a TextView in the source, or the casts throw.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.tools.holder.GameItemViewHolder target) {
    target.image = null;
    target.title = null;
  }
}
