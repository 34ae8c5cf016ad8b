package cn.com.obvotor.gamestore.app.activity.login;

import cn.com.obvotor.gamestore.app.activity.BaseActivity;

/**
 * 登录 (opened from the home screen; the screen itself is not written yet)
 */
public class LoginActivity extends BaseActivity {
}
