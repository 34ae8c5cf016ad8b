/*
 * Stores per-message history rows in a content provider at the "x32History" URI. Each row is
 * tagged with the app domain from the sdk_app_domain string resource, so every delete and query
 * here touches only this app's rows. saveMessage adds rows, deleteByLocalId removes them by local
 * id, and queryHistory turns the rows back into SessionInfoPacket objects.
 */
package com.pelnelor.sdk.push.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelnelor.sdk.push.PushSDK_R;
import com.pelnelor.sdk.push.util.PushUtil;
import com.pelnelor.tina.protocol.SessionInfoPacket;

import java.util.ArrayList;

/**
 * 消息历史信息存储
 */
public final class MessageHistoryStore {
    private Context context;
    private Uri uri;

    public MessageHistoryStore(Context context) {
        this.context = context;
        this.uri = PushUtil.buildAuthorityUri(this.context, "x32History");
    }

    public void deleteByLocalId(int i) {
        // A row is deleted only when both the domain and the local id match.
        String[] strArr = new String[]{this.context.getResources().getString(PushSDK_R.string.sdk_app_domain()), String.valueOf(i)};
        this.context.getContentResolver().delete(this.uri, "domain=? and local_id=?", strArr);
    }

    public void saveMessage(int i, String str, byte[] bArr, long j, boolean z) {
        String string = this.context.getResources().getString(PushSDK_R.string.sdk_app_domain());
        ContentValues contentValues = new ContentValues();
        contentValues.put("local_id", Integer.valueOf(i));
        contentValues.put("guid", str);
        contentValues.put("domain", string);
        contentValues.put("origin_g_msg_id", bArr);
        contentValues.put("stamp", Long.valueOf(j));
        // A z of true is stored as type 0 and false as type 1; queryHistory calls enableFlag only
        // for type 1.
        contentValues.put("type", Integer.valueOf(z ? 0 : 1));
        // Insert failures are swallowed, so a row that is not saved goes unreported.
        try {
            this.context.getContentResolver().insert(this.uri, contentValues);
        } catch (Exception e) {
        }
    }

    public ArrayList queryHistory(int i) {
        ArrayList arrayList = null;
        String[] strArr = new String[]{this.context.getResources().getString(PushSDK_R.string.sdk_app_domain()), "-1"};
        // Rows whose local_id is -1 are left out.
        Cursor query = this.context.getContentResolver().query(this.uri, null, "domain=?  and local_id<>?", strArr, null);
        // Returns null when the cursor is null or has no rows; a list is returned only when at
        // least one row exists.
        if (query != null) {
            try {
                if (query.getCount() > 0) {
                    arrayList = new ArrayList();
                    int columnIndex = query.getColumnIndex("local_id");
                    int columnIndex2 = query.getColumnIndex("origin_g_msg_id");
                    int columnIndex3 = query.getColumnIndex("stamp");
                    int columnIndex4 = query.getColumnIndex("type");
                    while (query.moveToNext()) {
                        SessionInfoPacket sessionInfoPacket = new SessionInfoPacket();
                        // The columns map to packet fields as follows: local_id to count,
                        // origin_g_msg_id to token, and stamp to timestampB.
                        sessionInfoPacket.count = query.getInt(columnIndex);
                        sessionInfoPacket.token = query.getBlob(columnIndex2);
                        sessionInfoPacket.timestampB = query.getLong(columnIndex3);
                        if (query.getInt(columnIndex4) == 1) {
                            sessionInfoPacket.enableFlag();
                        }
                        arrayList.add(sessionInfoPacket);
                    }
                }
            } catch (Exception e) {
                // return what was read so far
            } finally {
                query.close();
            }
        }
        return arrayList;
    }
}
