package com.pelnelor.sdk.push.db.bean;

import android.database.Cursor;

import com.pelnelor.sdk.push.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's row of app_info: its tags, its receiver class, its push token, the user's ids and the last
 * messages received.
 */
public final class PushRecord {
    private int recordId = -1;
    private List appTags = new ArrayList();
    private String charset = "UTF-8";
    private String receiver;
    private boolean appTagSubmitted;
    private boolean pushTokenSubmitted;
    private String tuid;
    private String pushToken;
    private long uid = -1;
    private String lastPushGuid = "";
    private String lastImGuid = "";
    private long cindex = -1;
    private boolean dirty = true;

    public PushRecord() {
    }

    public PushRecord(Cursor cursor) {
        recordId = cursor.getInt(cursor.getColumnIndex("id"));
        appTags = PushUtil.jsonToTags(cursor.getString(cursor.getColumnIndex("app_tags")));
        charset = cursor.getString(cursor.getColumnIndex("charset"));
        receiver = cursor.getString(cursor.getColumnIndex("receiver"));
        appTagSubmitted = cursor.getInt(cursor.getColumnIndex("app_tag_submit")) == 1;
        pushTokenSubmitted = cursor.getInt(cursor.getColumnIndex("push_token_submit")) == 1;
        tuid = cursor.getString(cursor.getColumnIndex("tuid"));
        pushToken = cursor.getString(cursor.getColumnIndex("push_token"));
        uid = cursor.getLong(cursor.getColumnIndex("uid"));
        lastPushGuid = cursor.getString(cursor.getColumnIndex("last_push_guid"));
        lastImGuid = cursor.getString(cursor.getColumnIndex("last_im_guid"));
        cindex = cursor.getLong(cursor.getColumnIndex("cindex"));
        dirty = false;
    }

    public int getRecordId() {
        return recordId;
    }

    public boolean isDirty() {
        return dirty;
    }

    public String getTuid() {
        return tuid;
    }

    public boolean hasUid() {
        return uid != -1;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
        dirty = true;
    }

    public void clearUid() {
        setUid(-1);
    }

    public long getCindex() {
        return cindex;
    }

    public void setCindex(long cindex) {
        this.cindex = cindex;
        dirty = true;
    }

    public boolean matchesCindex(long cindex) {
        return this.cindex == cindex;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
        dirty = true;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
        dirty = true;
    }

    public List getAppTags() {
        return appTags;
    }

    public void setAppTags(List appTags) {
        this.appTags = appTags;
        appTagSubmitted = false;
        dirty = true;
    }

    public boolean isAppTagSubmitted() {
        return appTagSubmitted;
    }

    public void markAppTagSubmitted() {
        appTagSubmitted = true;
        dirty = true;
    }

    public boolean isPushTokenSubmitted() {
        return pushTokenSubmitted;
    }

    public void markPushTokenSubmitted() {
        pushTokenSubmitted = true;
        dirty = true;
    }

    public String getCharset() {
        return charset;
    }

    public String getLastPushGuid() {
        return lastPushGuid;
    }

    public void setLastPushGuid(String lastPushGuid) {
        this.lastPushGuid = lastPushGuid;
        dirty = true;
    }

    public String getLastImGuid() {
        return lastImGuid;
    }
}
