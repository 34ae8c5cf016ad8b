/*
 * Asks the relay host for a uid under the action uidget. Unlike the other relay requests, the
 * fields are sent unencrypted at the top level. A reply with resultCode 1000 supplies
 * returnObject.uid, which PushResponseHandler stores in the app record under code -2.
 */
package com.pelnelor.sdk.push.request;

import base.tina.external.http.RequestData;

import com.pelnelor.tina.android.env.Environment;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UidGetRequest extends RequestData {

    public UidGetRequest(String appId, String appkey, String cId, String domain, String tuid) {
        super(Environment.relayHost + "/api.htm");
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("appid", appId);
            mainObj.put("appkey", appkey);
            mainObj.put("cid", cId);
            mainObj.put("domain", domain);
            mainObj.put("tuid", tuid);
            mainObj.put("action", "uidget");
            setData(mainObj.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getCode() {
        return -2;
    }

    /**
     * Stays 0 until a successful reply; after one, optLong still gives 0 when uid is missing.
     */
    private long uid;

    @Override
    public final boolean onResponse(byte[] data) throws UnsupportedEncodingException, JSONException {
        JSONObject reponseObj = new JSONObject(new String(data, "UTF-8"));
        if (reponseObj.optInt("resultCode") == 1000) {
            JSONObject returnObject = reponseObj.optJSONObject("returnObject");

            uid = returnObject.optLong("uid");

            cacheable = true;
        }

        return true;
    }

    public final long getUid() {
        return uid;
    }

}
