/*
 * Reports a push token to the relay host's api.htm. The app ID (as a one-element array), the
 * token, platform 1 and the client index are encrypted into cer_val and sent under the action
 * ReportPushToken. A reply with resultCode 1000 sets cacheable, and PushResponseHandler then marks
 * the token as submitted under code -8.
 */
package com.pelnelor.sdk.push.request;

import android.content.Context;

import base.tina.external.http.RequestData;

import com.pelnelor.tina.android.env.Environment;

import com.pelnelor.sdk.push.util.PushUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportPushTokenRequest extends RequestData {

    public ReportPushTokenRequest(Context context, String appId, String pushToken, String c_index) {
        super(Environment.relayHost + "/api.htm");
        JSONObject mainObj = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            JSONArray appidsArray = new JSONArray();
            appidsArray.put(appId);
            body.put("app_ids", appidsArray);
            body.put("push_token", pushToken);
            // Integer.parseInt("1") yields the int 1, the same platform value that is also sent
            // unencrypted as client_platform in the outer object.
            body.put("client_platform", Integer.parseInt("1"));
            body.put("client_index", c_index);
            JSONArray cer_val = PushUtil.encryptToJson(body.toString().getBytes("UTF-8"), context);
            mainObj.put("action", "ReportPushToken");
            mainObj.put("app_id", appId);
            mainObj.put("cer_val", cer_val);
            mainObj.put("client_platform", 1);
            setData(mainObj.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getCode() {
        return -8;
    }

    @Override
    public final boolean onResponse(byte[] data) throws UnsupportedEncodingException, JSONException {
        JSONObject reponseObj = new JSONObject(new String(data, "UTF-8"));
        // Other result codes leave cacheable as it was; true is returned in both cases.
        if (reponseObj.optInt("resultCode") == 1000) {
            cacheable = true;
        }
        return true;
    }

}
