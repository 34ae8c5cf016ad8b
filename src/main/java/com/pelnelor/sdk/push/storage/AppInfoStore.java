/*
 * Reads and writes the app's push record through a content provider at the "app_info" URI built
 * from the context, and also serves as the LaunchTimeStore for the last start time. Reads fall
 * back to defaults instead of throwing: an empty PushRecord, true for the receiver switch and 0
 * for the start time. saveAppInfo inserts or updates one row by record id, while the
 * receiver-switch and start-time writers issue updates with no selection and never insert.
 */
package com.pelnelor.sdk.push.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelnelor.sdk.push.db.bean.PushRecord;
import com.pelnelor.sdk.push.util.PushUtil;
import com.pelnelor.tina.android.storage.LaunchTimeStore;

import org.json.JSONException;

/**
 * 应用信息存储
 */
public final class AppInfoStore implements LaunchTimeStore {
    private Context context;
    private Uri uri;

    public AppInfoStore(Context context) {
        this.context = context;
        this.uri = PushUtil.buildAuthorityUri(this.context, "app_info");
    }

    public PushRecord getAppInfo() {
        Cursor cursor = null;
        PushRecord pushRecord = null;
        try {
            cursor = this.context.getContentResolver().query(this.uri, null, null, null, null);
            // A null cursor from the resolver fails here and lands in the catch, so callers always
            // get a PushRecord, which is empty when no row was read.
            if (cursor.moveToFirst()) {
                pushRecord = new PushRecord(cursor);
            } else {
                pushRecord = new PushRecord();
            }
        } catch (Exception e) {
            pushRecord = new PushRecord();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pushRecord;
    }

    public void saveAppInfo(PushRecord pushRecord) {
        // Records not flagged dirty are skipped and nothing is written.
        if (pushRecord.isDirty()) {
            int recordId = pushRecord.getRecordId();
            ContentValues contentValues = new ContentValues();
            // If the tags cannot be turned into JSON the error is only printed, app_tags is left
            // out, and the other columns are still saved.
            try {
                contentValues.put("app_tags", PushUtil.tagsToJson(pushRecord.getAppTags()).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            contentValues.put("charset", pushRecord.getCharset());
            contentValues.put("receiver", pushRecord.getReceiver());
            contentValues.put("app_tag_submit", Integer.valueOf(pushRecord.isAppTagSubmitted() ? 1 : 0));
            contentValues.put("push_token_submit", Integer.valueOf(pushRecord.isPushTokenSubmitted() ? 1 : 0));
            contentValues.put("tuid", pushRecord.getTuid());
            contentValues.put("push_token", pushRecord.getPushToken());
            contentValues.put("uid", Long.valueOf(pushRecord.getUid()));
            contentValues.put("last_push_guid", pushRecord.getLastPushGuid());
            contentValues.put("last_im_guid", pushRecord.getLastImGuid());
            contentValues.put("cindex", Long.valueOf(pushRecord.getCindex()));
            // A record id of -1 means there is no row yet, so the record is inserted; any other
            // id, such as 5, updates only the row matching "id=5".
            if (recordId == -1) {
                this.context.getContentResolver().insert(this.uri, contentValues);
            } else {
                this.context.getContentResolver().update(this.uri, contentValues, "id=?", new String[]{String.valueOf(recordId)});
            }
        }
    }

    public void setMsgReceiverOpen(boolean z) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_receiver_open", Integer.valueOf(z ? 1 : 0));
        this.context.getContentResolver().update(this.uri, contentValues, null, null);
    }

    public boolean isMsgReceiverOpen() {
        boolean z = true;
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(this.uri, new String[]{"msg_receiver_open"}, null, null, null);
            // Only a stored value other than 1 turns the switch off; no row, a missing column or
            // any error leaves it at true.
            if (cursor.moveToFirst()) {
                if (cursor.getInt(cursor.getColumnIndex("msg_receiver_open")) != 1) {
                    z = false;
                }
            }
        } catch (Exception e) {
            // fall back to the default (open)
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return z;
    }

    @Override
    public void updateLastStartTime(long j) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("last_start_time", Long.valueOf(j));
        this.context.getContentResolver().update(this.uri, contentValues, null, null);
    }

    @Override
    public long getLastStartTime() {
        Cursor cursor = null;
        long j = 0;
        try {
            cursor = this.context.getContentResolver().query(this.uri, new String[]{"last_start_time"}, null, null, null);
            // With no row, or if the read throws, 0 is returned.
            if (cursor.moveToFirst()) {
                j = cursor.getLong(cursor.getColumnIndex("last_start_time"));
            }
        } catch (Exception e) {
            j = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return j;
    }
}
