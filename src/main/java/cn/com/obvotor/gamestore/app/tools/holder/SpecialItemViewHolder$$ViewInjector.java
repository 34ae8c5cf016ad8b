/*
 * Binds the image, title, image frame and total text of a SpecialItemViewHolder from the source
 * view, and clears all four in reset. Each id must exist and match the cast type, or binding
 * throws.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class SpecialItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SpecialItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    // The pnl_image id fills the field pnlImage, cast to FrameLayout.
    view = finder.findRequiredView(source, R.id.pnl_image, "field 'pnlImage'");
    target.pnlImage = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = (TextView) view;
  }

  public static void reset(SpecialItemViewHolder target) {
    target.image = null;
    target.title = null;
    target.pnlImage = null;
    target.total = null;
  }
}
