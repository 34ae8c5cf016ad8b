/*
 * Sends each checked change of the game-update switch to setSwitchSettingsGameUpdate; the Switch
 * cast holds because the injector attaches this listener only to a view already cast to Switch.
 */
package cn.com.obvotor.gamestore.app.activity.settings;

import android.widget.CompoundButton;
import android.widget.Switch;

final class ConfigSettingsActivity$$ViewInjector$4 implements CompoundButton.OnCheckedChangeListener {
  final ConfigSettingsActivity activity;

  ConfigSettingsActivity$$ViewInjector$4(ConfigSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.setSwitchSettingsGameUpdate((Switch)buttonView, isChecked);
  }
}
