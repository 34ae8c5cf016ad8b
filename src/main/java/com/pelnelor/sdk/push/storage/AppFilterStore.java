/*
 * Keeps app push filters as string key-value pairs in the private "tgxpush-app-filter"
 * SharedPreferences file, which is fetched anew on each call; every write goes through commit, so
 * it finishes before returning and its boolean reports whether the change was saved.
 */
package com.pelnelor.sdk.push.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * 应用推送过滤信息存储
 */
public final class AppFilterStore {
    private Context context;

    public AppFilterStore(Context context) {
        this.context = context;
    }

    private SharedPreferences getPrefs() {
        return this.context.getSharedPreferences("tgxpush-app-filter", Context.MODE_PRIVATE);
    }

    public Map getAllFilters() {
        return getPrefs().getAll();
    }

    public boolean removeFilter(String str) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.remove(str);
        return edit.commit();
    }

    public boolean putFilter(String str, String str2) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(str, str2);
        return edit.commit();
    }

    /**
     * All pairs share one editor and one commit; a non-String value throws ClassCastException
     * while the editor is being filled, before commit, so nothing from the map is written.
     */
    public boolean putFilters(Map map) {
        SharedPreferences.Editor edit = getPrefs().edit();
        for (String str : (Set<String>) map.keySet()) {
            edit.putString(str, (String) map.get(str));
        }
        return edit.commit();
    }

    public boolean clearFilters() {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.clear();
        return edit.commit();
    }
}
