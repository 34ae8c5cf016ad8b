package cn.com.obvotor.gamestore.app.activity.settings;

import cn.com.obvotor.gamestore.app.activity.BaseActivity;

/**
 * 设置 (opened from the home screen; the screen itself is not written yet)
 */
public class SettingsActivity extends BaseActivity {
}
