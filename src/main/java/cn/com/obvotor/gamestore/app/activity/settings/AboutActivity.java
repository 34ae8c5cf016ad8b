/*
 * Shows the app's version in a formatted label and lets the user start a manual update check from
 * a button. onCreate binds the views before initViews writes to them, since the fields are null
 * until then.
 */
package cn.com.obvotor.gamestore.app.activity.settings;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.update.UpdateHelper;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;

public class AboutActivity extends BaseActivity {

    public TextView versionText;

    private void initViews() {
        titleText.setText(R.string.about_title);
        hideButtons();
        String versionName = CommonUtils.getVersionName(this);
        // Inserts the version name into the about_version format string, e.g. a version name of
        // 2.1 fills its placeholder.
        String version = getString(R.string.about_version, versionName);
        versionText.setText(version);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.inject(this);

        initViews();

    }

    public void clickUpdate() {
        //手动检测版本
        UpdateHelper.getInstance().checkUpdate(this,true);
    }
}
