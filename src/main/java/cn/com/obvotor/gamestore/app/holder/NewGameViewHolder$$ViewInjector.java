/*
 * Uses ButterKnife's Finder to find eight required views in source and store them in the holder:
 * percentage, icon, name, time, description, download button and two dividers. It wires the button
 * to download. reset nulls all eight fields.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class NewGameViewHolder$$ViewInjector {
  public static void inject(Finder finder, final NewGameViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362149, "field 'tvPercentage'");
    target.tvPercentage = (TextView) view;
    view = finder.findRequiredView(source, 2131361882, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
    view = finder.findRequiredView(source, 2131361987, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, 2131362150, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, 2131362000, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    // The download button is the only view here that gets a click listener. The listener holds
    // target, so clicks call its download.
    view = finder.findRequiredView(source, 2131362151, "field 'btnDownload' and method 'download'");
    target.btnDownload = (Button) view;
    view.setOnClickListener(new NewGameViewHolder$$ViewInjector$1(target));
    // Both dividers are stored as plain views, since setData only toggles their visibility.
    view = finder.findRequiredView(source, 2131362084, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, 2131362137, "field 'vDivider'");
    target.vDivider = view;
  }

  public static void reset(NewGameViewHolder target) {
    target.tvPercentage = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.btnDownload = null;
    target.divider = null;
    target.vDivider = null;
  }
}
