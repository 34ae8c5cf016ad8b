package com.pelnelor.sdk.push.request;

import base.tina.external.http.RequestData;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches pending push tasks under job code -3. The string goes straight to RequestData, and no
 * payload is set here.
 */
public final class OfflineTaskRequest extends RequestData {

    public OfflineTaskRequest(String data) {
        super(data);
    }

    public JSONArray offlineTasks;

    @Override
    public final int getCode() {
        return -3;
    }

    @Override
    public final boolean onResponse(byte[] arg) throws UnsupportedEncodingException, JSONException {

        JSONObject reponseObj = new JSONObject(new String(arg, "UTF-8"));
        // offlineTasks stays null unless resultCode is 1000; a success without "offlineTask"
        // throws JSONException.
        if (reponseObj.optInt("resultCode") == 1000) {
            offlineTasks = reponseObj.getJSONArray("offlineTask");
            cacheable = true;
        }

        return true;
    }

}
