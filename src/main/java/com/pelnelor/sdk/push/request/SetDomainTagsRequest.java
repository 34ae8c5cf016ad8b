/*
 * Submits tag slots under the domain action tagsetslot. The app key, client ID, slots, platform 1
 * and the domain string resource are encrypted into cer_val and posted to the relay host's
 * api.htm. On resultCode 1000 cacheable is set, and the -7 case in PushResponseHandler then reads
 * and re-saves the stored SDK info.
 */
package com.pelnelor.sdk.push.request;

import android.content.Context;

import base.tina.external.http.RequestData;

import com.pelnelor.tina.android.env.Environment;

import com.pelnelor.sdk.push.PushSDK_R;
import com.pelnelor.sdk.push.util.PushUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SetDomainTagsRequest extends RequestData {

    public SetDomainTagsRequest(Context context, String appId, String appkey, String cid, JSONArray slots) {
        super(Environment.relayHost + "/api.htm");
        JSONObject mainObj = new JSONObject();
        JSONObject body = new JSONObject();
        // Any exception while building, including a missing string resource or a failed
        // encryption, is printed and leaves setData uncalled.
        try {
            body.put("appkey", appkey);
            body.put("cid", cid);
            body.put("tags_slot", slots);
            body.put("client_platform", Integer.parseInt("1"));
            body.put("domain", context.getString(PushSDK_R.string.sdk_app_domain()));
            JSONArray cer_val = PushUtil.encryptToJson(body.toString().getBytes("UTF-8"), context);
            mainObj.put("action", "tagsetslot");
            mainObj.put("appid", appId);
            mainObj.put("cer_val", cer_val);
            setData(mainObj.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getCode() {
        return -7;
    }

    @Override
    public final boolean onResponse(byte[] data) throws UnsupportedEncodingException, JSONException {
        JSONObject reponseObj = new JSONObject(new String(data, "UTF-8"));
        // Only 1000 counts as success; optInt returns 0 when resultCode is absent, so that case
        // also fails.
        if (reponseObj.optInt("resultCode") == 1000) {
            cacheable = true;
        }
        return true;
    }

}
