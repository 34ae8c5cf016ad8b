package com.pelnelor.sdk.push.db.bean;

import android.database.Cursor;

import com.pelnelor.sdk.push.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's row of sdk_info: its client index on the push server, its device key, its domain tags and
 * the counter of the local ids that the packets carry.
 */
public final class ClientRecord {
    private int recordId = -1;
    private long clientIndex = -1;
    private String pushToken;
    private List tags = new ArrayList();
    private boolean tagSubmitted;
    private int localId;
    private String label;
    private boolean dirty = true;

    public ClientRecord() {
    }

    public ClientRecord(Cursor cursor) {
        recordId = cursor.getInt(cursor.getColumnIndex("id"));
        clientIndex = cursor.getLong(cursor.getColumnIndex("client_index"));
        pushToken = cursor.getString(cursor.getColumnIndex("push_token"));
        tags = PushUtil.jsonToTags(cursor.getString(cursor.getColumnIndex("tags")));
        tagSubmitted = cursor.getInt(cursor.getColumnIndex("tag_submit")) == 1;
        localId = cursor.getInt(cursor.getColumnIndex("local_id"));
        label = cursor.getString(cursor.getColumnIndex("domain"));
        dirty = false;
    }

    public int getRecordId() {
        return recordId;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean hasClientIndex() {
        return clientIndex != -1;
    }

    public long getClientIndex() {
        return clientIndex;
    }

    public void setClientIndex(long clientIndex) {
        this.clientIndex = clientIndex;
        dirty = true;
    }

    public void clearClientIndex() {
        setClientIndex(-1);
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
        dirty = true;
    }

    public List getTags() {
        return tags;
    }

    public void setTags(List tags) {
        this.tags = tags;
        dirty = true;
    }

    public boolean isTagSubmitted() {
        return tagSubmitted;
    }

    public int getLocalId() {
        return localId;
    }

    public void incrementLocalId() {
        localId++;
        dirty = true;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        if (!label.equals(this.label)) {
            this.label = label;
            dirty = true;
        }
    }
}
