package cn.com.obvotor.gamestore.app;

import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.constants.RequestUrl;
import cn.com.obvotor.gamestore.app.activity.GuideActivity;
import cn.com.obvotor.gamestore.app.activity.MainActivity;
import cn.com.obvotor.gamestore.app.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storeserver.StoreServer;

/**
 * The start (not a test; surefire's default patterns skip it): runs the app in Robolectric, its host
 * here, from the launcher with its Application, against the store server replacement on 127.0.0.1,
 * goes through the guide to the home screen and prints what the screen shows.
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static Activity follow(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        StoreServer server = new StoreServer(0);
        server.start();
        RequestUrl.getInstance().setApiUrl(server.getBaseUrl());
        RequestUrl.getInstance().setNewgamerApiUrl(server.getBaseUrl());
        System.out.println("store server replacement: " + server.getBaseUrl());

        Activity screen = follow(Robolectric.buildActivity(StartActivity.class).setup().get());
        if (screen instanceof GuideActivity) {
            System.out.println("first run: the guide, entering");
            screen.findViewById(R.id.btn_enter).performClick();
            screen = follow(screen);
        }
        MainActivity home = (MainActivity) screen;
        View page = home.pager;
        waitFor(() -> texts(page).size() > 10);
        System.out.println("home tabs: " + texts(home.tab));
        System.out.println("home screen: " + texts(home.getWindow().getDecorView()));
        server.stop();
    }
}
