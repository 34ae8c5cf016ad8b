package com.pelnelor.sdk.push;

import static org.junit.Assert.*;

import base.tina.timer.TimedTask;

import com.pelnelor.sdk.push.core.PushConnection;
import com.pelnelor.sdk.push.db.bean.TagEntity;
import com.pelnelor.sdk.push.storage.SdkInfoStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PushStartTest extends PushTestBase {

	@Test public void startWorkRegistersLogsInAndPings() throws Exception {
		List<TagEntity> tags = new ArrayList<>();
		tags.add(new TagEntity("ngds.an", 17));
		PushAPI.setAppTags(app, tags); // as GameStoreApp.initPush
		startPush();
		assertTrue(seen.toString(), saw("encrypted"));
		assertTrue(saw("X06 1000 push.gamestore"));
		assertEquals(1000, new SdkInfoStore(app).getSdkInfo().getClientIndex());
		waitFor(() -> server.stored.containsKey("apptags/1000")); // logged in: the app's tags go to the relay
		assertEquals("[{\"i\":17,\"d\":\"ngds.an\"}]", server.stored.get("apptags/1000"));

		Field ping = PushConnection.class.getDeclaredField("pingTask");
		ping.setAccessible(true);
		TimedTask pingTask = (TimedTask) ping.get(master.get().pushClient);
		assertTrue(pingTask.getDelay(TimeUnit.SECONDS) > 350);
		pingTask.connect(); // what the scheduler does every 360 s
		waitFor(() -> saw("ping"));
	}
}
