/*
 * Binds the four settings switches of ConfigSettingsActivity after the base bindings, and gives
 * each a listener that calls the matching setter, so every toggle is saved as it happens. reset
 * nulls the four fields but leaves the listeners set on the views.
 */
package cn.com.obvotor.gamestore.app.activity.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class ConfigSettingsActivity$$ViewInjector {
  public static void inject(Finder finder, final ConfigSettingsActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // Listeners are attached here, before onCreate runs initSwitches, so the checked states set
    // there can already reach the setters.
    view = finder.findRequiredView(source, R.id.switch_settings_push, "field 'switchSettingsPush' and method 'setSwitchSettingsPush'");
    // The Switch cast runs before the listener is attached, so a view of the wrong type fails here
    // before any listener is set.
    target.pushSwitch = (Switch) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new ConfigSettingsActivity$$ViewInjector$1(target)
);
    view = finder.findRequiredView(source, R.id.switch_settings_net, "field 'switchSettingsNet' and method 'setSwitchSettingsNet'");
    target.netSwitch = (Switch) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new ConfigSettingsActivity$$ViewInjector$2(target)
);
    view = finder.findRequiredView(source, R.id.switch_settings_install, "field 'switchSettingsInstall' and method 'setSwitchSettingsInstall'");
    target.installSwitch = (Switch) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new ConfigSettingsActivity$$ViewInjector$3(target)
);
    view = finder.findRequiredView(source, R.id.switch_settings_game_update, "field 'switchSettingsGameUpdate' and method 'setSwitchSettingsGameUpdate'");
    target.gameUpdateSwitch = (Switch) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new ConfigSettingsActivity$$ViewInjector$4(target)
);
  }

  public static void reset(ConfigSettingsActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.pushSwitch = null;
    target.netSwitch = null;
    target.installSwitch = null;
    target.gameUpdateSwitch = null;
  }
}
