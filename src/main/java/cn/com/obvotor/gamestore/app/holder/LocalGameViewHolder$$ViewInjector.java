/*
 * Uses ButterKnife's Finder to find the required picture, description, name and start-button views
 * in source and store them in the holder. No click handlers are attached. reset nulls the four
 * fields.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class LocalGameViewHolder$$ViewInjector {
  public static void inject(Finder finder, LocalGameViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362056, "field 'ivPic'");
    target.ivPic = (ImageView) view;
    view = finder.findRequiredView(source, 2131362057, "field 'txtDesc'");
    target.txtDesc = (TextView) view;
    view = finder.findRequiredView(source, 2131361949, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, 2131362148, "field 'btnStart'");
    target.btnStart = (Button) view;
  }

  public static void reset(LocalGameViewHolder target) {
    target.ivPic = null;
    target.txtDesc = null;
    target.txtName = null;
    target.btnStart = null;
  }
}
