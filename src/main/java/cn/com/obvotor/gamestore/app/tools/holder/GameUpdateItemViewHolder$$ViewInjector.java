/*
 * Binds the icon, name, version and size views of an update list item into
 * GameUpdateItemViewHolder, and nulls all four on reset. Each lookup throws if its id is absent,
 * and each cast throws if the widget type differs.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class GameUpdateItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.tools.holder.GameUpdateItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = (TextView) view;
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = (TextView) view;
  }

  /**
   * After reset the holder keeps no references to the views until inject is called again.
   */
  public static void reset(cn.com.obvotor.gamestore.app.tools.holder.GameUpdateItemViewHolder target) {
    target.icon = null;
    target.name = null;
    target.version = null;
    target.size = null;
  }
}
