package cn.com.obvotor.gamestore.app.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;

/**
 * 设置 (the side menu's settings): the way to the switches, the feedback and the about screens.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.inject(this);
        titleText.setText(R.string.menu_settings);
        hideButtons();
        findViewById(R.id.settings_config).setOnClickListener(this);
        findViewById(R.id.settings_feedback).setOnClickListener(this);
        findViewById(R.id.settings_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.settings_config) {
            startActivity(new Intent(this, ConfigSettingsActivity.class));
        } else if (id == R.id.settings_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.settings_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }
}
