/*
 * Routes the user at launch. When GameStoreFactory.me exists but its nickName is null or empty, it
 * opens VerifyNicknameActivity; otherwise it opens MainActivity. The splash then finishes, so it
 * is not left in the back stack.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.app.activity.account.VerifyNicknameActivity;

public class SplashActivity extends FullScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A null me skips the nickname check and goes to MainActivity.
        if (GameStoreFactory.me != null && TextUtils.isEmpty(GameStoreFactory.me.nickName)) {
            startActivity(VerifyNicknameActivity.class);
        } else {
            startActivity(MainActivity.class);
        }
        finish();
    }
}
