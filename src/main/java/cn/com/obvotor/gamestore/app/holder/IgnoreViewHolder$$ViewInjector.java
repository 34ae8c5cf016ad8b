/*
 * Uses ButterKnife's Finder to find three required views in source and store them in the holder's
 * icon, name and button fields. It wires the button's clicks to clickRemind. reset clears the same
 * three fields.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class IgnoreViewHolder$$ViewInjector {
  public static void inject(Finder finder, final IgnoreViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361947, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
    view = finder.findRequiredView(source, 2131361949, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, 2131361951, "field 'btnDownload' and method 'clickRemind'");
    target.btnDownload = (Button) view;
    // The listener keeps a reference to target, so clicks reach this holder instance.
    view.setOnClickListener(new IgnoreViewHolder$$ViewInjector$1(target));
  }

  public static void reset(IgnoreViewHolder target) {
    target.ivIcon = null;
    target.txtName = null;
    target.btnDownload = null;
  }
}
