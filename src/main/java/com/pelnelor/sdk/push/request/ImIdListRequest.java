/*
 * Builds a request to the IM host's api.htm endpoint that asks for ID lists by IM user IDs. The
 * IDs are wrapped in a body object, encrypted by PushUtil.encryptToJson into cer_val, and sent
 * under the action IMIdListGetByIMUsrids. The response only sets cacheable, which
 * PushResponseHandler reads under code -11.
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

public final class ImIdListRequest extends RequestData {

    public ImIdListRequest(Context context, String appId, JSONArray imUsrIdsArray) {
        super(Environment.imHost + "/api.htm");
        JSONObject mainObj = new JSONObject();
        JSONObject body = new JSONObject();
        // Any failure while building or encrypting the body is printed and swallowed, so setData
        // is then never called by this constructor.
        try {
            body.put("imusrids", imUsrIdsArray);
            JSONArray cer_val = PushUtil.encryptToJson(body.toString().getBytes("UTF-8"), context);
            mainObj.put("action", "IMIdListGetByIMUsrids");
            mainObj.put("app_id", appId);
            mainObj.put("cer_val", cer_val);
            setData(mainObj.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getCode() {
        return -11;
    }

    @Override
    public final boolean onResponse(byte[] arg) throws UnsupportedEncodingException, JSONException {
        JSONObject reponseObj = new JSONObject(new String(arg, "UTF-8"));
        // Only resultCode 1000 counts as success. Any other code, or a missing one (optInt gives
        // 0), leaves cacheable as it was, and true is returned either way.
        if (reponseObj.optInt("resultCode") == 1000) {
            cacheable = true;
        }
        return true;
    }

}
