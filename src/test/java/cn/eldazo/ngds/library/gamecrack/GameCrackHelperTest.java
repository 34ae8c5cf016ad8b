package cn.eldazo.ngds.library.gamecrack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.eldazo.ngds.library.gamecrack.utils.zip.ZipFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GameCrackHelperTest {

    private static final String KEY = "http://127.0.0.1/packs/Racer.zip";

    private Application app;
    private GameCrackHelper helper;

    @Before
    public void setUp() throws Exception {
        Field instance = GameCrackHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        helper = GameCrackHelper.getInstance(app);
    }

    @Test
    public void extractsDataPackMovesGameDataAndInstallsApk() throws Exception {
        File zip = new File(app.getFilesDir(), "Racer.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Racer/Racer.apk"));
            out.write(new byte[]{'P', 'K'});
            out.putNextEntry(new ZipEntry("Android/obb/com.racer/main.obb"));
            out.write(new byte[]{1, 2, 3});
        }

        String apk = helper.extractApk(KEY, zip.getPath());

        assertEquals(new File(app.getFilesDir(), "Racer/Racer/Racer.apk").getPath(), apk);
        assertTrue(helper.isFinish(KEY));
        assertEquals(apk, helper.getApkUrl(KEY));
        Field root = ZipFileUtil.class.getDeclaredField("storageRoot");
        root.setAccessible(true);
        File obb = new File(root.get(null) + "Android/obb/com.racer/main.obb");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(obb.toPath()));
        assertFalse(new File(app.getFilesDir(), "Racer/Android").exists());

        helper.installApk(apk);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk, install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void damagedPackIsRecordedAsNotFinished() throws Exception {
        File zip = new File(app.getFilesDir(), "Broken.zip");
        Files.write(zip.toPath(), "not a zip".getBytes());

        assertNull(helper.extractApk(KEY, zip.getPath()));
        assertFalse(helper.isFinish(KEY));
        assertNull(helper.getApkUrl(KEY));
    }
}
