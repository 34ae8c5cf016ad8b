package cn.com.obvotor.gamestore.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.GameStoreApp;
import cn.com.obvotor.gamestore.app.tools.MessageUtil;

import com.pelnelor.sdk.push.PushTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The message centre: a message the push server pushes is kept unread; opening it marks it read and shows its page. */
@Config(application = GameStoreApp.class) // the app's start-up registers its receiver of pushes
public class MessagesTest extends PushTestBase {

    int unread() {
        try (Cursor cursor = MessageUtil.getUnread(app)) {
            return cursor.getCount();
        }
    }

    @Test
    public void aPushedMessageIsListedUnreadAndOpeningItMarksItRead() throws Exception {
        startPush();
        // a push that is not a message of the centre is only shown
        server.push(1000, "{\"title\":\"周末活动\",\"desc\":\"双倍积分\"}", false);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertEquals(0, unread());
        server.push(1000, "{\"id\":7,\"ctime\":" + System.currentTimeMillis() / 1000 + ",\"title\":\"新游戏上线\","
                + "\"desc\":\"来看看\",\"detail_url\":\"http://127.0.0.1/messages/7\"}", false);
        waitFor(() -> unread() == 1);
        // its notification opens the message centre
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 2);
        shadowOf(notifications).getAllNotifications().get(1).contentIntent.send();
        deliver();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), opened.getComponent().getClassName());

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, opened).setup().get();
        assertEquals("1条未读", list.unreadCount.getText().toString());
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("新游戏上线", ((TextView) row.findViewById(R.id.title)).getText().toString());
        rows.performItemClick(row, 0, 0);
        assertEquals(0, unread());
        MessageDetailActivity page = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("http://127.0.0.1/messages/7", shadowOf(page.webView).getLastLoadedUrl());
    }
}
