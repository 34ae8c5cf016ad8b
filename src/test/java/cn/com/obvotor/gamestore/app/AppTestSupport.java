package cn.com.obvotor.gamestore.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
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

import cn.eldazo.ngds.library.gamecrack.GameCrackHelper;

import com.obvotor.library.ngdsdownload.DownloadHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import storeserver.StoreServer;

/** The screens' tests: the store server replacement, a fresh download library, waiting as the app's threads run. */
public class AppTestSupport {

    /** A screens' test class: the store server for each test, the launched screens finished after it. */
    @RunWith(RobolectricTestRunner.class)
    public abstract static class WithServer {
        protected StoreServer server;

        @Before
        public void setUp() throws Exception {
            server = start();
        }

        @After
        public void tearDown() {
            finish();
        }
    }

    public static StoreServer start() throws Exception {
        // these singletons keep the first Context; each test has its own Application
        for (Class<?> type : new Class<?>[]{DownloadHelper.class, ConfigHelper.class, DBManager.class, GameCrackHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        GameStoreApiFactory.clearSession();
        GameStoreFactory.clear();
        return ApiTestSupport.startServer();
    }

    /** Wi-Fi (or, with false, mobile data) connected, and room on the storage for downloads. */
    public static void online(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        shadowOf(cm).setNetworkInfo(info.getType(), info);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** The user installed this version of the package, with a launcher activity. */
    public static void installed(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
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
