package com.pelnelor.sdk.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.pelnelor.sdk.push.storage.SdkInfoStore;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowWifiInfo;

public class LogUploadTest extends PushTestBase {

	@Test public void chargingSchedulesTheUploadOfTheLogFiles() throws Exception {
		startPush();
		assertTrue(server.requestLogs(1000)); // XE1: the server wants the logs
		waitFor(() -> master.get().pushClient.isLogUploadEnabled());
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setBSSID("02:00:00:00:00:01");
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);

		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra("plugged", BatteryManager.BATTERY_PLUGGED_AC));
		shadowOf(Looper.getMainLooper()).idle();
		long delay = master.get().pushConfig.getDelay(TimeUnit.MINUTES);
		assertTrue(delay > 55 && delay <= 60); // within the hour

		master.get().pushConfig.connect(); // what the scheduler runs then
		assertTrue(server.stored.get("log/1000"), server.stored.get("log/1000").contains("登录成功"));
		assertTrue(new SdkInfoStore(app).getLogUploadTime() > 0);
	}
}
