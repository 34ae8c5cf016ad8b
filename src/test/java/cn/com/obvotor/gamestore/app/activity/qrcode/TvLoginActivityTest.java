package cn.com.obvotor.gamestore.app.activity.qrcode;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.ApiTestSupport;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.AccountInfo;
import cn.com.obvotor.gamestore.app.AppTestSupport;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zbar.lib.CaptureActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import storeserver.StoreServer;

/** TV sign-in: the camera scans the TV's QR code, the phone confirms it; an expired code asks for another scan. */
@RunWith(RobolectricTestRunner.class)
public class TvLoginActivityTest {
    static final String QR = "http://tv.gamestore.invalid/login?type=login&code=";
    StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
        GameStoreApiFactory.accessToken = ApiTestSupport.get(ApiManager.signIn(new AccountInfo("fan@gamestore.invalid", "secret2")));
        GameStoreApiFactory.user = ApiTestSupport.get(ApiManager.fetchCurrentUser());
        ApiManager.saveUserCache(RuntimeEnvironment.getApplication());
        ApiManager.restoreSession(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /** A preview frame (NV21) of the camera, showing the text as a QR code. */
    static byte[] frame(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (code.get(x, y)) {
                    frame[(y + 90) * width + x + 170] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void aScannedCodeOpensTheConfirmationWhichSignsTheTvIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = launch(CaptureActivity.class, null);
        SurfaceView preview = (SurfaceView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(camera).invokePreviewCallback(frame(QR + "tv-1002", size.width, size.height));
        waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        String scanned = shadowOf(capture).getResultIntent().getStringExtra("qr_result");
        assertEquals(QR + "tv-1002", scanned);

        TvLoginActivity tv = launch(TvLoginActivity.class, TvLoginActivity.newIntent(capture, scanned));
        click(tv.findViewById(R.id.tv_login_confirm));
        waitFor(tv::isFinishing);
        List<com.google.gson.JsonElement> confirmed = server.getStore().received("/users/signin/confirm");
        JsonObject last = confirmed.get(confirmed.size() - 1).getAsJsonObject();
        assertEquals("tv-1002", last.get("code").getAsString());
        assertEquals("2", last.get("user_id").getAsString());
    }

    @Test
    public void anExpiredCodeShowsTheInvalidPanelAndScanAgainReturns() throws Exception {
        TvLoginActivity tv = launch(TvLoginActivity.class, TvLoginActivity.newIntent(RuntimeEnvironment.getApplication(), QR + "tv-1000"));
        assertEquals(View.VISIBLE, tv.confirmLogin.getVisibility());
        click(tv.findViewById(R.id.tv_login_confirm));
        waitFor(() -> tv.qrInvalid.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tv.confirmLogin.getVisibility());
        assertTrue(!tv.isFinishing());
        click(tv.findViewById(R.id.again_scan));
        assertTrue(tv.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tv).getResultCode());
    }
}
