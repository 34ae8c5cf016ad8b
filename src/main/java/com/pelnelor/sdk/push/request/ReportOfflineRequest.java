/*
 * Parses the reply to an offline report, setting cacheable on resultCode 1000 for the -6 case in
 * PushResponseHandler. The protected constructor passes a null URL to RequestData.
 */
package com.pelnelor.sdk.push.request;

import base.tina.external.http.RequestData;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportOfflineRequest extends RequestData {

    @Override
    public final int getCode() {
        return -6;
    }

    @Override
    public final boolean onResponse(byte[] arg) throws UnsupportedEncodingException, JSONException {
        JSONObject reponseObj = new JSONObject(new String(arg, "UTF-8"));
        if (reponseObj.optInt("resultCode") == 1000) {
            cacheable = true;
        }
        return true;
    }

    protected ReportOfflineRequest() {
        super((String) null);
    }

}
