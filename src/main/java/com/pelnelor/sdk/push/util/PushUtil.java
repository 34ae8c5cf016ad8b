package com.pelnelor.sdk.push.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import base.tina.core.log.TinaLog;
import base.tina.external.encrypt.StreamCipher;
import base.tina.external.io.IoUtil;
import base.tina.external.io.LongUtil;

import com.pelnelor.sdk.push.PushSDK_R;
import com.pelnelor.sdk.push.SdkUtil;
import com.pelnelor.sdk.push.db.bean.TagEntity;
import com.pelnelor.tina.android.env.Environment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push SDK's helpers: its provider's addresses, tags as JSON, the device key and push token, the sealed
 * part (cer_val) of its API requests, and the reports it posts to the relay API.
 */
public final class PushUtil {

    /** Appended to a package name, the authority of that app's push provider. */
    public static final String AUTHORITY_SUFFIX = ".tgxpush";

    private static final Pattern ILLEGAL_TAG = Pattern.compile("[^\\w.\\-\\u4e00-\\u9fa5]");

    private PushUtil() {
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY_SUFFIX;
    }

    public static Uri buildUri(String authority, String table) {
        return Uri.parse("content://" + authority + "/" + table);
    }

    public static Uri buildAuthorityUri(Context context, String table) {
        return buildUri(getAuthority(context), table);
    }

    /**
     * @return the address through which the changes that other apps broadcast are applied (not broadcast again)
     */
    public static Uri buildSynUri(Context context, String table) {
        return buildAuthorityUri(context, toSynName(table));
    }

    public static String toSynName(String table) {
        return table + "_syn";
    }

    /**
     * @return whether a tag holds other than letters, digits, CJK, '.', '_' and '-'
     */
    public static boolean containsSpecialChars(List tags) {
        for (Object tag : tags) {
            String text = ((TagEntity) tag).getTag();
            if (text == null || text.isEmpty() || ILLEGAL_TAG.matcher(text).find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return a key for this device: a UUID made from its Android id, or a random one where it has none
     */
    public static String getDeviceKey(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? UUID.randomUUID().toString()
                : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }

    /**
     * @return the app's push token for a device key: sha256 of the app id and the key, in hex
     */
    public static String hashWithAppId(Context context, String deviceKey) {
        String appId = context.getString(PushSDK_R.string.sdk_appid());
        return IoUtil.bin2Hex(SdkUtil.crypto.sha256((appId + ":" + deviceKey).getBytes()));
    }

    /** Tags as [{"i":slot,"d":tag}, ...]. */
    public static JSONArray tagsToJson(List tags) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object tag : tags) {
            TagEntity entity = (TagEntity) tag;
            array.put(new JSONObject().put("i", entity.getSlot()).put("d", entity.getTag()));
        }
        return array;
    }

    /** The tags of {@link #tagsToJson}; none from null or a broken text. */
    public static List jsonToTags(String json) {
        List tags = new ArrayList();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                tags.add(new TagEntity(o.getString("d"), o.getInt("i")));
            }
        } catch (Exception e) {
            // no tags
        }
        return tags;
    }

    /**
     * Seals the body of an API request for the relay: RC4 under the app key, in Base64, as a one-item array.
     */
    public static JSONArray encryptToJson(byte[] body, Context context) {
        byte[] sealed = body.clone();
        new StreamCipher().process(ByteBuffer.wrap(sealed), context.getString(PushSDK_R.string.sdk_appkey()).getBytes());
        return new JSONArray().put(Base64.encodeToString(sealed, Base64.NO_WRAP));
    }

    /** The client index in a 16-byte token field (as {@link LongUtil}). */
    public static long bytesToLong(byte[] token) {
        return LongUtil.convert(token);
    }

    /**
     * Reports the device (model, system, app) for its client index to the relay API.
     */
    public static void reportDeviceInfo(Context context, long clientIndex) {
        try {
            JSONObject body = new JSONObject().put("action", "ReportDeviceInfo")
                    .put("appid", context.getString(PushSDK_R.string.sdk_appid())).put("cid", String.valueOf(clientIndex))
                    .put("model", Build.MODEL).put("os_version", Build.VERSION.SDK_INT).put("package", context.getPackageName());
            post(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a line of the client's log (such as a notification's fate) to the relay API.
     */
    public static void reportLog(String text, long clientIndex) {
        try {
            post(new JSONObject().put("action", "ReportLog").put("cid", String.valueOf(clientIndex)).put("log", text));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void post(final JSONObject body) {
        new Thread("tgxpush-report") {
            @Override
            public void run() {
                try {
                    HttpURLConnection http = (HttpURLConnection) new URL(Environment.relayHost + "/api.htm").openConnection();
                    http.setDoOutput(true);
                    OutputStream out = http.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    TinaLog.info("pushsdk", body.optString("action") + ": " + http.getResponseCode());
                    http.disconnect();
                } catch (Exception e) {
                    TinaLog.error("pushsdk", "report failed", e);
                }
            }
        }.start();
    }

    /**
     * The SDK registers no screen receiver of its own: the scheduler's alarms (IoManager) release theirs.
     */
    public static void unregisterScreenReceiver(Context context) {
    }
}
