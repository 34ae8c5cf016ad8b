/*
 * Shows the About screen. It fills the version label from the app's own package info and starts an
 * update check when the website row is tapped.
 */
package cn.com.obvotor.gamestore.app.activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.FullScreenActivity;
import cn.com.obvotor.gamestore.api.update.UpdateHelper;

import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends FullScreenActivity {

    @InjectView(R.id.version)
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        setTitle(getString(R.string.title_activity_about));

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The format string receives versionName first, then versionCode. For example, a build
            // named 1.2 with code 12 passes "1.2" and 12.
            version.setText(getString(R.string.version_info, packageInfo.versionName, packageInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup throws, the label keeps whatever text the layout gave it.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.official_website)
    void website() {
        // The row logs an analytics event and then asks UpdateHelper's shared instance for an
        // update check, so despite its name it opens no website.
        MobclickAgent.onEvent(this, "click_check_update");
        UpdateHelper.getInstance().checkUpdate(this, true);
    }

}
