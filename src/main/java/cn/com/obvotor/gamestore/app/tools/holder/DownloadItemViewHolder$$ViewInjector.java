/*
 * Binds a DownloadItemViewHolder: inject looks up the title, icon and count views in source, casts
 * them and stores them, and reset nulls all three.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class DownloadItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DownloadItemViewHolder target, Object source) {
    View view;
    // Fields are assigned one at a time, so if a later lookup fails, the earlier fields stay set.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = (TextView) view;
  }

  public static void reset(DownloadItemViewHolder target) {
    target.title = null;
    target.icon = null;
    target.count = null;
  }
}
