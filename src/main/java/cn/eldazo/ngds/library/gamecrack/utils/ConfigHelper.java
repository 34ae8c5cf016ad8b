package cn.eldazo.ngds.library.gamecrack.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据包解压结果的存储 (SharedPreferences)
 */
public class ConfigHelper {

    private final SharedPreferences preferences;

    private ConfigHelper(Context context) {
        preferences = context.getSharedPreferences("gamecrack", Context.MODE_PRIVATE);
    }

    public static ConfigHelper getInstance(Context context) {
        return new ConfigHelper(context);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
