/*
 * Keeps the SDK client record for this app's domain in a content provider. The URI is "sdk_info",
 * or the one for PushUtil.toSynName("sdk_info") when the constructor flag is set. getSdkInfo and
 * getLogUploadTime select the row whose domain matches the sdk_app_domain resource, and
 * saveSdkInfo writes the domain back from the record's label, so a read followed by a save stays
 * on the same row. updateLogUploadTime relies on getLogUploadTime to check that such a row can be
 * read.
 */
package com.pelnelor.sdk.push.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelnelor.sdk.push.PushSDK_R;
import com.pelnelor.sdk.push.db.bean.ClientRecord;
import com.pelnelor.sdk.push.util.PushUtil;

import org.json.JSONException;

/**
 * sdk信息存储
 */
public final class SdkInfoStore {
    private Context context;
    private Uri uri;

    public SdkInfoStore(Context context) {
        this(context, false);
    }

    public SdkInfoStore(Context context, boolean z) {
        this.context = context;
        if (z) {
            this.uri = PushUtil.buildAuthorityUri(this.context, PushUtil.toSynName("sdk_info"));
        } else {
            this.uri = PushUtil.buildAuthorityUri(this.context, "sdk_info");
        }
    }

    public ClientRecord getSdkInfo() {
        Cursor cursor = null;
        String string = this.context.getResources().getString(PushSDK_R.string.sdk_app_domain());
        String[] strArr = new String[]{string};
        ClientRecord clientRecord = null;
        try {
            cursor = this.context.getContentResolver().query(this.uri, null, "domain=?", strArr, null);
            // A null cursor fails here and is caught, giving an empty record without a label; a
            // found or empty result gets the domain as its label.
            if (cursor.moveToFirst()) {
                clientRecord = new ClientRecord(cursor);
            } else {
                clientRecord = new ClientRecord();
            }
            clientRecord.setLabel(string);
        } catch (Exception e) {
            clientRecord = new ClientRecord();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return clientRecord;
    }

    public void saveSdkInfo(ClientRecord clientRecord) {
        // Clean records are skipped; a record id of -1 is inserted, and any other id updates the
        // row with that id.
        if (clientRecord.isDirty()) {
            int recordId = clientRecord.getRecordId();
            ContentValues contentValues = new ContentValues();
            // A JSONException is only printed, and the tags column is then left out of the write.
            try {
                contentValues.put("tags", PushUtil.tagsToJson(clientRecord.getTags()).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            contentValues.put("client_index", Long.valueOf(clientRecord.getClientIndex()));
            contentValues.put("domain", clientRecord.getLabel());
            contentValues.put("tag_submit", Integer.valueOf(clientRecord.isTagSubmitted() ? 1 : 0));
            contentValues.put("local_id", Integer.valueOf(clientRecord.getLocalId()));
            contentValues.put("push_token", clientRecord.getPushToken());
            if (recordId == -1) {
                this.context.getContentResolver().insert(this.uri, contentValues);
            } else {
                this.context.getContentResolver().update(this.uri, contentValues, "id=?", new String[]{String.valueOf(recordId)});
            }
        }
    }

    public void updateLogUploadTime(long j) {
        // Writes only when a domain row was read with a value other than -1; the update itself has
        // no selection, so it reaches every row at the URI, not just this domain's row.
        if (getLogUploadTime() != -1) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_upload_time", Long.valueOf(j));
            this.context.getContentResolver().update(this.uri, contentValues, null, null);
        }
    }

    public long getLogUploadTime() {
        Cursor cursor = null;
        long j = -1;
        String[] strArr = new String[]{this.context.getResources().getString(PushSDK_R.string.sdk_app_domain())};
        try {
            cursor = this.context.getContentResolver().query(this.uri, null, "domain=?", strArr, null);
            // No matching row or any read error leaves the result at -1.
            if (cursor.moveToFirst()) {
                j = cursor.getLong(cursor.getColumnIndex("log_upload_time"));
            }
        } catch (Exception e) {
            j = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return j;
    }
}
