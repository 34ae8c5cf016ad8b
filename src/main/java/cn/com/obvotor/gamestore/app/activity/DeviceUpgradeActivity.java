package cn.com.obvotor.gamestore.app.activity;

/**
 * 手柄固件升级 (opened from the device page; the screen itself is not written yet)
 */
public class DeviceUpgradeActivity extends BaseActivity {
}
