/*
 * Binds a CategoryItemViewHolder: inject finds the image, title, pnl_title and sum views in
 * source, casting each to its field's type. reset nulls all four fields.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class CategoryItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CategoryItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    // pnl_title is cast to RelativeLayout, so the layout's view with that id must be one, or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.pnl_title, "field 'pnlTitle'");
    target.pnlTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
    target.sum = (TextView) view;
  }

  public static void reset(CategoryItemViewHolder target) {
    target.image = null;
    target.title = null;
    target.pnlTitle = null;
    target.sum = null;
  }
}
