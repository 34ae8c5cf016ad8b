package cn.com.obvotor.gamestore.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obvotor.gamestore.api.ApiTestSupport;
import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.db.DBManager;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;

import com.obvotor.library.ngdsdownload.DownloadHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import storeserver.StoreServer;

/** The screens' tests: the store server replacement, a fresh download library, waiting as the app's threads run. */
public class AppTestSupport {

    public static StoreServer start() throws Exception {
        // these singletons keep the first Context; each test has its own Application
        for (Class<?> type : new Class<?>[]{DownloadHelper.class, ConfigHelper.class, DBManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        GameStoreApiFactory.clearSession();
        GameStoreFactory.clear();
        return ApiTestSupport.startServer();
    }

    static final List<ActivityController<?>> launched = new ArrayList<ActivityController<?>>();

    /** Starts the screen as its host does; {@link #finish} ends it (its bus subscriptions with it). */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    public static void finish() {
        for (ActivityController<?> controller : launched) {
            controller.destroy();
        }
        launched.clear();
    }

    /** The screen the last click or call opened. */
    public static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The fragment of the home screen's tab. */
    @SuppressWarnings("unchecked")
    public static <T> T tab(Activity home, int index) {
        ViewPager pager = (ViewPager) home.findViewById(cn.com.obvotor.gamestore.R.id.vp_tab_content);
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Clicks as a user does (butterknife lets one click through until the looper runs). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests run on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    /** The texts the view tree shows, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
