/*
 * Parses the reply to an IM offline-message fetch. On resultCode 1000 it keeps the imOffline array
 * and sets cacheable, which PushResponseHandler checks under code -4 before reading imOfflineMsgs.
 */
package com.pelnelor.sdk.push.request;

import base.tina.external.http.RequestData;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImOfflineMsgRequest extends RequestData {
    /**
     * Null until a reply with resultCode 1000 arrives.
     */
    public JSONArray imOfflineMsgs;

    @Override
    public final int getCode() {
        return -4;
    }

    @Override
    public final boolean onResponse(byte[] arg) throws UnsupportedEncodingException, JSONException {
        JSONObject reponseObj = new JSONObject(new String(arg, "UTF-8"));
        if (reponseObj.optInt("resultCode") == 1000) {
            imOfflineMsgs = reponseObj.getJSONArray("imOffline");
            cacheable = true;
        }
        return true;
    }

    protected ImOfflineMsgRequest() {
        super((String) null);
    }

}
