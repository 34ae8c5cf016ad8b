package com.pelnelor.sdk.push;

import static org.junit.Assert.*;

import android.content.Intent;

import com.pelnelor.sdk.push.db.bean.ClientRecord;
import com.pelnelor.sdk.push.db.bean.PushRecord;
import com.pelnelor.sdk.push.db.bean.TagEntity;
import com.pelnelor.sdk.push.storage.AppInfoStore;
import com.pelnelor.sdk.push.storage.MessageHistoryStore;
import com.pelnelor.sdk.push.storage.SdkInfoStore;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class PushRequestsTest extends PushTestBase {

	PushRecord appInfo() {
		return new AppInfoStore(app).getAppInfo();
	}

	static ArrayList<TagEntity> tag(String tag, int slot) {
		return new ArrayList<>(Arrays.asList(new TagEntity(tag, slot)));
	}

	@Test public void theSdkRequestsReachTheApiAndTheAnswersTheStores() throws Exception {
		SdkInfoStore sdkInfo = new SdkInfoStore(app);
		ClientRecord registered = sdkInfo.getSdkInfo();
		registered.setClientIndex(1000); // as an earlier registration left it
		sdkInfo.saveSdkInfo(registered);

		PushAPI.refreshOfflineMsg(app); // no tags yet: the user id and the push token
		waitFor(() -> appInfo().hasUid() && appInfo().isPushTokenSubmitted() && saw("POST ReportDeviceInfo"));
		assertTrue(saw("POST uidget"));
		assertEquals(PushAPI.getAppPushToken(app), server.stored.get("token/1000"));

		PushAPI.setDomainTags(app, tag("vip", 1));
		PushAPI.setAppTags(app, tag("ngds.an", 17));
		PushAPI.refreshOfflineMsg(app);
		waitFor(() -> server.stored.containsKey("tags/1000") && appInfo().isAppTagSubmitted());
		assertEquals("[{\"i\":1,\"d\":\"vip\"}]", server.stored.get("tags/1000"));

		PushAPI.login(app, "player1");
		waitFor(() -> server.stored.containsKey("im/player1") && appInfo().getUid() == Long.parseLong(server.stored.get("im/player1")));
		app.startService(new Intent(app, SdkService.class).putExtra("_action", 25)
				.putStringArrayListExtra("_uid", new ArrayList<>(Arrays.asList("player1"))));
		waitFor(() -> saw("POST IMIdListGetByIMUsrids"));

		String older = server.push(1000, "{\"title\":\"a\"}", false), newer = server.push(1000, "{\"title\":\"b\"}", false);
		sdk.get().requestOfflineHistory("1000", appInfo().getLastPushGuid());
		waitFor(() -> new MessageHistoryStore(app).queryHistory(-1) != null && new MessageHistoryStore(app).queryHistory(-1).size() == 2);
		assertEquals(newer, appInfo().getLastPushGuid()); // the list (newest first) is walked oldest first
		assertTrue(saw("GET pushOffline 1000"));
	}
}
