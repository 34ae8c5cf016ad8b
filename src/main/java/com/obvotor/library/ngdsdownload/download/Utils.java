package com.obvotor.library.ngdsdownload.download;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 下载用到的文件、请求头和 md5 工具
 */
public class Utils {

    public static boolean deleteFile(File file) {
        return file.exists() && file.delete();
    }

    /** 请求头存为 JSON 文本 */
    public static JSONObject encodeHeaders(HashMap<String, String> headers) {
        return new JSONObject(headers == null ? new HashMap<String, String>() : headers);
    }

    public static HashMap<String, String> parseHeaders(String text) {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (TextUtils.isEmpty(text)) {
            return headers;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                headers.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return headers;
    }

    /** 文件的 md5，小写十六进制 */
    public static String md5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
