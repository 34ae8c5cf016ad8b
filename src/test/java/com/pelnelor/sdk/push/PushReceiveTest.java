package com.pelnelor.sdk.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.pelnelor.sdk.push.storage.AppInfoStore;
import com.pelnelor.sdk.push.storage.MessageHistoryStore;

import java.util.List;

import org.junit.Test;

public class PushReceiveTest extends PushTestBase {

	@Test public void aPushIsAckedKeptAndShownAndAChatIsAckedAndShown() throws Exception {
		startPush();
		String guid = server.push(1000, "{\"title\":\"新游戏上线\",\"desc\":\"来看看\"}", false);
		waitFor(() -> saw("X32 " + guid));
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("新游戏上线", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("来看看", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(guid, new AppInfoStore(app).getAppInfo().getLastPushGuid());
		waitFor(() -> new MessageHistoryStore(app).queryHistory(-1) == null); // X33: the kept ack is done

		assertTrue(server.sendChat(7, 1000, 99, "你好"));
		waitFor(() -> saw("X24 99"));
		waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 2);
		List<Notification> all = shadowOf(notifications).getAllNotifications();
		assertTrue(all.stream().anyMatch(n -> "你好".equals(n.extras.getString(Notification.EXTRA_TEXT))));
	}
}
