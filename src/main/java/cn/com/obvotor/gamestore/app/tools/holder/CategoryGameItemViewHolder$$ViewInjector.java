/*
 * Binds a CategoryGameItemViewHolder: inject finds the image, title and sum views in source and
 * casts them to the field types, and reset nulls all three.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class CategoryGameItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CategoryGameItemViewHolder target, Object source) {
    View view;
    // The third argument names the field in the finder's error when a required view is missing.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
    target.sum = (TextView) view;
  }

  public static void reset(CategoryGameItemViewHolder target) {
    target.image = null;
    target.title = null;
    target.sum = null;
  }
}
