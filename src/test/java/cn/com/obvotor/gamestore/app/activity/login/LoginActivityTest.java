package cn.com.obvotor.gamestore.app.activity.login;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Sign in and sign up by email (LoginActivity), the session both API stacks share, sign out. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport.WithServer {

    void enter(LoginActivity login, String email, String password, int button) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        click(login.findViewById(button));
    }

    String menuName(MainActivity home) {
        View menu = home.tab.getRootView().findViewById(R.id.layout_left_menu);
        return AppTestSupport.texts(menu).get(0);
    }

    @Test
    public void signInFromTheSideMenuReachesTheHomeAndOutlivesARestart() throws Exception {
        MainActivity home = launch(MainActivity.class, null);
        click(home.tab.getRootView().findViewById(R.id.avatar_container));
        Intent opened = shadowOf(home).getNextStartedActivity();
        LoginActivity login = launch(LoginActivity.class, opened);

        enter(login, "player@gamestore.invalid", "", R.id.sign_in);
        assertEquals("请输入邮箱和密码", ShadowToast.getTextOfLatestToast());
        enter(login, "player@gamestore.invalid", "wrong", R.id.sign_in);
        waitFor(() -> "邮箱或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ApiManager.hasAccessToken());

        int tokens = server.getStore().received("/push/token").size();
        enter(login, "player@gamestore.invalid", "secret1", R.id.sign_in);
        waitFor(login::isFinishing);
        // the home screen heard LoginEvent: it registered the push token for the user
        waitFor(() -> server.getStore().received("/push/token").size() == tokens + 1);
        assertEquals("玩家一号", GameStoreFactory.me.nickName);

        // a restart: nothing in memory, the stored session comes back
        GameStoreApiFactory.clearSession();
        GameStoreFactory.clear();
        MainActivity again = launch(MainActivity.class, null);
        assertEquals("玩家一号", menuName(again));
        assertEquals("player@gamestore.invalid", ApiManager.getCurrentUser().getEmail());
    }

    @Test
    public void signUpThenSignOut() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        enter(login, "player@gamestore.invalid", "secret3", R.id.sign_up);
        waitFor(() -> "该邮箱已注册".equals(ShadowToast.getTextOfLatestToast()));
        enter(login, "newcomer@gamestore.invalid", "secret3", R.id.sign_up);
        waitFor(login::isFinishing);
        assertEquals("newcomer", ApiManager.getCurrentUser().getNickName());

        LoginActivity account = launch(LoginActivity.class, null);
        assertEquals(View.VISIBLE, account.findViewById(R.id.root_has_sign_in).getVisibility());
        click(account.findViewById(R.id.sign_out));
        assertEquals(View.VISIBLE, account.findViewById(R.id.root_not_sign_in).getVisibility());
        assertFalse(ApiManager.hasAccessToken());
        ApiManager.restoreSession(account);
        assertNull(ApiManager.getCurrentUser());
        assertNull(GameStoreFactory.me);
    }
}
