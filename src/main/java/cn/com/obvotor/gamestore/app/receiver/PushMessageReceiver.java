package cn.com.obvotor.gamestore.app.receiver;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import cn.com.obvotor.gamestore.api.types.Message;
import cn.com.obvotor.gamestore.app.activity.MessageListActivity;
import cn.com.obvotor.gamestore.app.provider.MessageColumns;
import cn.com.obvotor.gamestore.app.provider.MessageProvider;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelnelor.sdk.push.ext.ExtPushReceiver;

/**
 * 推送消息: the push SDK hands the app's pushes here (GameStoreApp registers it). A message of the message
 * centre ({@link Message}: id, ctime, title, detail_url...) is kept in MessageProvider, unread; every push is
 * shown as a notification, and a tap on one opens the message centre.
 */
public class PushMessageReceiver extends ExtPushReceiver implements MessageColumns {

    @Override
    public void onMessage(String guid, String content, boolean force) {
        try {
            Message message = new Gson().fromJson(content, Message.class);
            if (message != null && message.id != 0) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_ID, String.valueOf(message.id));
                values.put(COLUMN_TIME, message.ctime);
                values.put(COLUMN_CONTENT, content);
                values.put(COLUMN_READ_STATE, STATE_UNREAD);
                context.getContentResolver().insert(MessageProvider.CONTENT_URI, values);
            }
        } catch (JsonParseException e) {
            // not a message of the centre: only shown
        }
        super.onMessage(guid, content, force);
    }

    @Override
    public void onActionHandle(Bundle extras) {
        context.startActivity(new Intent(context, MessageListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
