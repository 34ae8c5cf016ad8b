/*
 * Shows four switches for stored preferences. Each is read from ConfigHelper at start and written
 * back under the same key whenever it is toggled. onCreate must bind the views before
 * initSwitches, since the switch fields are null until ButterKnife.inject fills them.
 */
package cn.com.obvotor.gamestore.app.activity.settings;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;

import com.pelnelor.sdk.push.PushAPI;

public class ConfigSettingsActivity extends BaseActivity {

    //推送开关
    public Switch pushSwitch;

    //移动网络下载开关
    public Switch netSwitch;

    //安装包删除开关
    public Switch installSwitch;

    //游戏更新提醒开关
    public Switch gameUpdateSwitch;


    private void initSwitches() {
        //设置标题栏
        titleText.setText(R.string.config_settings_title);
        hideButtons();
        //推送设置
        pushSwitch.setChecked(ConfigHelper.getInstance(this).getBoolean("is.receive.push", true));
        //安装包设置
        installSwitch.setChecked(ConfigHelper.getInstance(this).getBoolean("is.install.del.file", true));
        //移动网络下载设置
        netSwitch.setChecked(ConfigHelper.getInstance(this).getBoolean("is.mobile.download", false));
        //游戏更新开关
        gameUpdateSwitch.setChecked(ConfigHelper.getInstance(this).getBoolean("is.game.update.remind", true));
    }


    public void setSwitchSettingsPush(CompoundButton buttonView, boolean isChecked) {
        // The push service is told first, then the choice is stored so that the next initSwitches
        // shows it.
        PushAPI.setReciveMsg(this, isChecked);
        ConfigHelper.getInstance(this).putBoolean("is.receive.push", isChecked);
    }

    public void setSwitchSettingsInstall(Switch buttonView, boolean isChecked) {
        ConfigHelper.getInstance(this).putBoolean("is.install.del.file", isChecked);
    }

    public void setSwitchSettingsNet(Switch buttonView, boolean isChecked) {
        ConfigHelper.getInstance(this).putBoolean("is.mobile.download", isChecked);
    }

    public void setSwitchSettingsGameUpdate(Switch buttonView, boolean isChecked) {
        ConfigHelper.getInstance(this).putBoolean("is.game.update.remind", isChecked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_settings);
        ButterKnife.inject(this);
        initSwitches();
    }

}
