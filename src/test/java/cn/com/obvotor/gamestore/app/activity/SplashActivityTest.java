package cn.com.obvotor.gamestore.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.types.User;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.activity.account.VerifyNicknameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The TV start: a signed-in user without a nickname sets one first; everyone else goes home. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        GameStoreFactory.clear();
    }

    String next() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return AppTestSupport.opened(splash);
    }

    @Test
    public void signedInWithoutNicknameSetsOneOthersGoHome() {
        assertEquals(MainActivity.class.getName(), next());
        GameStoreFactory.me = new User();
        assertEquals(VerifyNicknameActivity.class.getName(), next());
        GameStoreFactory.me.nickName = "player";
        assertEquals(MainActivity.class.getName(), next());
    }
}
