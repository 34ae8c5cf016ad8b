package cn.com.obvotor.gamestore.app.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.com.obvotor.gamestore.app.provider.MessageColumns;
import cn.com.obvotor.gamestore.app.provider.MessageProvider;

/**
 * 消息中心的查询: the messages, newest first.
 */
public class MessageUtil {

    public static Cursor getCursor(Context context) {
        return query(context, MessageProvider.CONTENT_URI);
    }

    public static Cursor getUnread(Context context) {
        return query(context, MessageProvider.CONTENT_URI_UNREAD);
    }

    private static Cursor query(Context context, Uri uri) {
        return context.getContentResolver().query(uri, MessageColumns.COLUMNS, null, null,
                MessageColumns.COLUMN_TIME + " DESC");
    }
}
