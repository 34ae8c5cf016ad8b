/*
 * Binds the device management screen after the parent screen's binding. inject stores the header
 * text view and the view under the platform id android.R.id.list in returnText and listView. reset
 * clears the parent binding and both fields. No click handlers are attached here.
 */
package cn.com.obvotor.gamestore.app.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class DeviceManageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.setting.DeviceManageActivity target, Object source) {
    cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.return_text, "field 'returnText'");
    target.returnText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = (android.widget.ListView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.setting.DeviceManageActivity target) {
    cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector.reset(target);
    target.returnText = null;
    target.listView = null;
  }
}
