/*
 * Binds the eleven views of a downloading-list row into the public fields of a
 * DownloadingItemViewHolder, and can clear them again. inject looks up each id in the source
 * through the finder and casts the result to the field's widget type. reset sets every field back
 * to null, so the holder drops its view references.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class DownloadingItemViewHolder$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView throws if the id is absent from source, and the
   * quoted field name goes into that error message. A cast throws ClassCastException if the layout
   * declares a different widget type, so the ids and types here must match the annotations on the
   * holder's fields.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.tools.holder.DownloadingItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.percentage, "field 'percentage'");
    target.percentage = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_operation, "field 'ivOperation'");
    target.ivOperation = (ImageView) view;
    // tv_title fills tvChildTitle, not a field named after the id, so renaming either side must
    // keep this pairing.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvChildTitle'");
    target.tvChildTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
    target.tvSpeed = (TextView) view;
    view = finder.findRequiredView(source, R.id.expanded_menu, "field 'menu'");
    target.menu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = (Button) view;
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = (Button) view;
  }

  /**
   * Nulls all eleven fields that inject set; the holder's views cannot be used again until another
   * inject runs.
   */
  public static void reset(cn.com.obvotor.gamestore.app.tools.holder.DownloadingItemViewHolder target) {
    target.icon = null;
    target.percentage = null;
    target.ivOperation = null;
    target.tvChildTitle = null;
    target.progressBar = null;
    target.tvStatus = null;
    target.tvSize = null;
    target.tvSpeed = null;
    target.menu = null;
    target.detail = null;
    target.del = null;
  }
}
