package cn.com.obvotor.gamestore.app.tools.helper;

import android.content.Context;

/**
 * The older screens' settings: the same store as api.tools.ConfigHelper, under the names they call.
 */
public class ConfigHelper {
    public static final String SEARCH_HISTORY = "search.history";

    private static ConfigHelper instance;

    private final cn.com.obvotor.gamestore.api.tools.ConfigHelper config;

    private ConfigHelper(Context context) {
        config = cn.com.obvotor.gamestore.api.tools.ConfigHelper.getInstance(context);
    }

    public static synchronized ConfigHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigHelper(context);
        }
        return instance;
    }

    public long loadLongKey(String key, long defValue) {
        return config.getLong(key, defValue);
    }

    public void saveKey(String key, String value) {
        config.putString(key, value);
    }
}
