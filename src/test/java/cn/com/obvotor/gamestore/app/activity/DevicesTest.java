package cn.com.obvotor.gamestore.app.activity;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.type.OtaInfo;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.activity.settings.SettingsActivity;
import cn.com.obvotor.gamestore.app.pad.PadServiceBinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvotor.pad.IPadCommand;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import padservice.PadService;
import storeserver.StoreServer;

/** Gamepads, through the pad service (its stand-in, installed as the other app it is): list, rename, mode, upgrade, input. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    static final String G1 = "00:11:22:33:44:01";
    StoreServer server;
    PadService pads;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
        Field instance = PadServiceBinder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        pads = Robolectric.setupService(PadService.class);
        ComponentName service = new ComponentName("com.obvotor.pad", PadService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(IPadCommand.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindService(service, pads.onBind(null));
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The devices screen, once it lists the pads and has the server's firmware list; then the G1's page. */
    DeviceActivity openG1(DeviceManageActivity devices) throws Exception {
        ListView list = (ListView) devices.findViewById(R.id.lv_devices);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && row(list, 0).findViewById(R.id.ic_new).getVisibility() == View.VISIBLE);
        list.performItemClick(row(list, 0), 0, 0);
        return launch(DeviceActivity.class, shadowOf(devices).getNextStartedActivity());
    }

    @Test
    public void devicesListThePadsAndAPadIsRenamedAndItsModeSwitched() throws Exception {
        DeviceManageActivity devices = launch(DeviceManageActivity.class, null);
        DeviceActivity device = openG1(devices);
        ListView list = (ListView) devices.findViewById(R.id.lv_devices);
        // the G1 runs 1.0.2 and the server has 1.0.3 for it; the G2 is up to date
        assertEquals("NewGame-01", text(row(list, 0), R.id.tv_title));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ic_new).getVisibility());
        assertEquals("1.0.2", text(device.getWindow().getDecorView(), R.id.var4));

        click(device.findViewById(R.id.infoRow1));
        Intent rename = shadowOf(device).getNextStartedActivity();
        DeviceNameActivity name = launch(DeviceNameActivity.class, rename);
        EditText edit = (EditText) name.findViewById(R.id.et_name);
        assertEquals("", edit.getText().toString());
        DeviceNameActivity unnamed = launch(DeviceNameActivity.class, new Intent(rename).putExtra("intent.json", "{}"));
        assertEquals("", ((EditText) unnamed.findViewById(R.id.et_name)).getText().toString()); // a pad with no name yet
        click(name.rightButton);
        assertEquals("请输入手柄名称", ShadowToast.getTextOfLatestToast());
        edit.setText("Racer-One");
        click(name.rightButton);
        assertEquals("Racer-On", pads.pads.get(0).getName()); // 8 characters at most
        shadowOf(device).receiveResult(rename, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("Racer-On", text(device.getWindow().getDecorView(), R.id.var1));

        assertEquals("主模式", text(device.getWindow().getDecorView(), R.id.infoVar3));
        device.onContextItemSelected(new RoboMenuItem(1));
        assertEquals(1, pads.pads.get(0).getMode());
        assertEquals("副模式", text(device.getWindow().getDecorView(), R.id.infoVar3));

        shadowOf(devices).receiveResult(new Intent(devices, DeviceActivity.class), Activity.RESULT_OK, null);
        assertEquals("Racer-On", text(row(list, 0), R.id.tv_title));
        // the pad client also reports the installed apps, once a day
        waitFor(() -> !server.getStore().received("/log/app/installation").isEmpty());
    }

    @Test
    public void anUpgradeSendsTheFirmware() throws Exception {
        DeviceActivity device = openG1(launch(DeviceManageActivity.class, null));
        click(device.findViewById(R.id.infoRow2));
        Intent upgrade = shadowOf(device).getNextStartedActivity();
        DeviceUpgradeActivity screen = launch(DeviceUpgradeActivity.class, upgrade);
        int logs = server.getStore().received("/log/firmware").size();
        click(screen.findViewById(R.id.btn_upgrade));
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        OtaInfo ota = new Gson().fromJson(upgrade.getStringExtra("intent.json.2"), OtaInfo.class);
        byte[] sent = pads.firmware.get(G1);
        assertEquals(ota.getFileMd5(), String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(sent))));
        waitFor(() -> server.getStore().received("/log/firmware").size() == logs + 1);
        JsonObject log = server.getStore().received("/log/firmware").get(logs).getAsJsonObject();
        assertEquals("1.0.3", log.get("version").getAsString());
        assertEquals(G1, log.get("sign").getAsString());

        // a firmware that is not the one the server listed goes nowhere
        OtaInfo other = new Gson().fromJson(upgrade.getStringExtra("intent.json.2").replace(ota.getFileMd5(), "0"), OtaInfo.class);
        pads.firmware.clear();
        DeviceUpgradeActivity broken = launch(DeviceUpgradeActivity.class,
                new Intent(upgrade).putExtra("intent.json.2", new Gson().toJson(other)));
        click(broken.findViewById(R.id.btn_upgrade));
        waitFor(() -> text(broken.getWindow().getDecorView(), R.id.tv_upgrade_status).equals("升级失败，请检查手柄是否连接正常"));
        assertTrue(pads.firmware.isEmpty() && !broken.isFinishing());

        shadowOf(device).receiveResult(upgrade, Activity.RESULT_OK, null);
        assertEquals("1.0.3", text(device.getWindow().getDecorView(), R.id.var4));
        assertEquals(View.INVISIBLE, device.findViewById(R.id.otaIcon1).getVisibility());
    }

    @Test
    public void padKeysAndSticksDriveTheCurrentScreen() throws Exception {
        SettingsActivity screen = launch(SettingsActivity.class, null);
        waitFor(() -> !pads.clients.isEmpty());
        View root = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        List<float[]> moves = new ArrayList<>();
        root.setOnGenericMotionListener((v, event) -> moves.add(new float[]{event.getX(), event.getY()}));

        byte[] report = new byte[22];
        report[7] = (byte) 255; // left stick right, centred up-down
        report[9] = report[11] = report[13] = (byte) 0x80;
        pads.report(G1, report.clone());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, moves.size());
        assertEquals(1f, moves.get(0)[0], 0.01f);
        assertEquals(0f, moves.get(0)[1], 0.01f);

        report[3] = 0x20; // BACK down, then up: the screen closes
        pads.report(G1, report.clone());
        report[3] = 0;
        pads.report(G1, report.clone());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
