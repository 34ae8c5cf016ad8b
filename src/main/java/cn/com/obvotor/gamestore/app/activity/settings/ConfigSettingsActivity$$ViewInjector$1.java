/*
 * Passes each checked-state change of the push switch to setSwitchSettingsPush, which accepts any
 * CompoundButton, so no cast is needed here.
 */
package cn.com.obvotor.gamestore.app.activity.settings;

import android.widget.CompoundButton;

final class ConfigSettingsActivity$$ViewInjector$1 implements CompoundButton.OnCheckedChangeListener {
  final ConfigSettingsActivity activity;

  ConfigSettingsActivity$$ViewInjector$1(ConfigSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.setSwitchSettingsPush(buttonView, isChecked);
  }
}
