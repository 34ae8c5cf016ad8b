package cn.com.obvotor.gamestore.api.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.com.obvotor.gamestore.api.ApiTestSupport;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Self-update: UpdateHelper asks the store for a newer build, UpdateService downloads it and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    Activity activity;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).clearStartedServices(); // the Application's download service
    }

    void checkAndWait() throws InterruptedException {
        UpdateHelper.getInstance().checkUpdate(activity, true);
        for (int i = 0; i < 1000 && UpdateHelper.getInstance().isChecking(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertFalse(UpdateHelper.getInstance().isChecking());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        checkAndWait();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());

        UpdateService updateService = Robolectric.buildIntentService(UpdateService.class, service).create().get();
        updateService.onHandleIntent(service);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getName().endsWith("-1000.apk"));
        assertTrue(apk.length() > 0);
    }

    @Test
    public void upToDateShowsNoDialog() throws Exception {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 1000;
        checkAndWait();
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
