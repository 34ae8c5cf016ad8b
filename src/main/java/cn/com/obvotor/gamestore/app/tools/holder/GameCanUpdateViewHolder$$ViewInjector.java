/*
 * Binds the title, icon, update control, time and version views of an updatable-game row into
 * GameCanUpdateViewHolder, and reset nulls all five.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class GameCanUpdateViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.tools.holder.GameCanUpdateViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    // update is stored as a plain View with no cast, so R.id.update may be any widget type. The
    // other four lookups throw ClassCastException on a type mismatch.
    view = finder.findRequiredView(source, R.id.update, "field 'update'");
    target.update = view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = (TextView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.tools.holder.GameCanUpdateViewHolder target) {
    target.title = null;
    target.icon = null;
    target.update = null;
    target.time = null;
    target.version = null;
  }
}
