/*
 * Fills one device row's holder with the title, icon and status views found by id under the row
 * view. Neither inject nor reset touches a parent binding, unlike the screen binders. reset nulls
 * all three fields.
 */
package cn.com.obvotor.gamestore.app.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class DeviceManageActivity$DeviceAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.setting.DeviceManageActivity.DeviceAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (android.widget.TextView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.setting.DeviceManageActivity.DeviceAdapter.ViewHolder target) {
    target.title = null;
    target.icon = null;
    target.status = null;
  }
}
