package com.pelnelor.sdk.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;

import com.pelnelor.sdk.push.db.bean.TagEntity;
import com.pelnelor.sdk.push.storage.AppInfoStore;
import com.pelnelor.sdk.push.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PushSwitchTest extends PushTestBase {

	String pushAndWait(String content) throws Exception {
		String guid = server.push(1000, content, false);
		waitFor(() -> guid.equals(new AppInfoStore(app).getAppInfo().getLastPushGuid())); // the app has heard it
		return guid;
	}

	@Test public void theTokenIsKeptAndReceivingFollowsTheSwitchTagsAndFilters() throws Exception {
		String token = PushAPI.getAppPushToken(app);
		assertEquals(token, PushAPI.getAppPushToken(app));
		try (Cursor rows = app.getContentResolver().query(PushUtil.buildAuthorityUri(app, "app_info"), null, null, null, null)) {
			assertEquals(1, rows.getCount());
		}
		List<TagEntity> tags = new ArrayList<>();
		tags.add(new TagEntity("ngds.an", 17));
		PushAPI.setAppTags(app, tags);
		startPush();
		waitFor(() -> token.equals(server.stored.get("token/1000"))); // reported once logged in
		assertEquals(token, PushAPI.getAppPushToken(app));

		PushAPI.setReciveMsg(app, false);
		pushAndWait("{\"title\":\"off\"}");
		PushAPI.setReciveMsg(app, true);
		PushAPI.filterChannel(app);
		pushAndWait("{\"title\":\"other app\",\"filters\":{\"tgxsp\":\"com.other\"}}");
		pushAndWait("{\"title\":\"other tag\",\"tags\":[\"ngds.dev\"]}");
		pushAndWait("{\"title\":\"mine\",\"tags\":[\"ngds.an\"],\"filters\":{\"tgxsp\":\"" + app.getPackageName() + "\"}}");
		List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("mine", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
	}
}
