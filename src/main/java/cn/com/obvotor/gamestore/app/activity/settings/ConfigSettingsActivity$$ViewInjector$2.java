/*
 * Sends each checked change of the mobile-network switch to setSwitchSettingsNet; the Switch cast
 * holds because the injector attaches this listener only to a view already cast to Switch.
 */
package cn.com.obvotor.gamestore.app.activity.settings;

import android.widget.CompoundButton;
import android.widget.Switch;

final class ConfigSettingsActivity$$ViewInjector$2 implements CompoundButton.OnCheckedChangeListener {
  final ConfigSettingsActivity activity;

  ConfigSettingsActivity$$ViewInjector$2(ConfigSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.setSwitchSettingsNet((Switch)buttonView, isChecked);
  }
}
