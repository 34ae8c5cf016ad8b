/*
 * Registers a client with the IM host: platform ID, tuid and client index are encrypted into
 * cer_val and sent to api.htm under the action IMRegister. A successful reply supplies the index
 * ID, which PushResponseHandler stores as the app record's uid under code -10.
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

public final class ImRegisterRequest extends RequestData {
    public ImRegisterRequest(Context context, String appId, String platformId, String tuid, String c_index) {
        super(Environment.imHost + "/api.htm");
        JSONObject mainObj = new JSONObject();
        JSONObject body = new JSONObject();
        // Any exception while building or encrypting is printed and swallowed, and setData is then
        // not called.
        try {
            body.put("p_t", platformId);
            body.put("tuid", tuid);
            body.put("c_index", c_index);
            JSONArray cer_val = PushUtil.encryptToJson(body.toString().getBytes("UTF-8"), context);
            mainObj.put("action", "IMRegister");
            mainObj.put("app_id", appId);
            mainObj.put("cer_val", cer_val);
            setData(mainObj.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getCode() {
        return -10;
    }

    /**
     * Stays -1 unless a reply with resultCode 1000 arrives; after such a reply optLong gives 0 if
     * im_index_id is missing.
     */
    private long indexId = -1;
    private String imUsrId;

    @Override
    public final boolean onResponse(byte[] arg) throws UnsupportedEncodingException, JSONException {
        JSONObject reponseObj = new JSONObject(new String(arg, "UTF-8"));
        // Fields change only on resultCode 1000; any other code leaves indexId at -1 and cacheable
        // as it was.
        if (reponseObj.optInt("resultCode") == 1000) {
            JSONObject returnObject = reponseObj.optJSONObject("returnObject");
            indexId = returnObject.optLong("im_index_id");
            imUsrId = returnObject.optString("im_usr_id");
            cacheable = true;
        }
        return true;
    }

    public final long getIndexId() {
        return indexId;
    }
}
