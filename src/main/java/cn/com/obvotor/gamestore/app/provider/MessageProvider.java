package cn.com.obvotor.gamestore.app.provider;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 消息中心的消息 (table "messages"): all of them, or the unread ones (state 0).
 */
public class MessageProvider extends BaseProvider implements MessageColumns {
    public static final String AUTHORITY = "cn.com.obvotor.gamestore.provider.MessageProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/messages");
    public static final Uri CONTENT_URI_UNREAD = Uri.parse("content://" + AUTHORITY + "/messages/unread");

    @Override
    protected Table getTable() {
        return AppDatabaseHelper.messageTable;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkColumns(projection);
        if (CONTENT_URI_UNREAD.equals(uri)) {
            String unread = COLUMN_READ_STATE + " = " + STATE_UNREAD;
            selection = TextUtils.isEmpty(selection) ? unread : unread + " AND (" + selection + ")";
        }
        Cursor cursor = getDatabaseRead().query(getTable().getName(), projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }
}
