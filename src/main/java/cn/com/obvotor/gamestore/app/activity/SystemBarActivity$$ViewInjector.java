/*
 * Binds SystemBarActivity's four status-bar views to its fields and clears them again. Both inject
 * and reset run the BaseActivity injector first, so inherited fields are handled before this
 * class's own.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class SystemBarActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.SystemBarActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing from the layout. Each view is then cast to its field's type.
    view = finder.findRequiredView(source, R.id.status_network, "field 'networkIcon'");
    target.networkIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.status_device, "field 'deviceIcon'");
    target.deviceIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.status_battery, "field 'batteryIcon'");
    target.batteryIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.status_time, "field 'timeText'");
    target.timeText = (android.widget.TextView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.SystemBarActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.networkIcon = null;
    target.deviceIcon = null;
    target.batteryIcon = null;
    target.timeText = null;
  }
}
