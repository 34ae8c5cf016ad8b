/*
 * Stand-in for bz.tsung.android:objectify (the generic 1.0.x form does not resolve from Maven
 * Central): saves an object under a key as JSON (Gson) in the loaders' SharedPreferences file,
 * and loads it back.
 */
package bz.tsung.android.objectify;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class ObjectPreferenceLoader<T> {
    private static final String PREFERENCES = "bz.tsung.android.objectify";
    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;
    private final String key;
    private final Class<T> type;

    public ObjectPreferenceLoader(Context context, String key, Class<T> type) {
        this.preferences = preferences(context);
        this.key = key;
        this.type = type;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public T load() throws NoSuchPreferenceFoundException {
        String json = preferences.getString(key, null);
        if (json == null) {
            throw new NoSuchPreferenceFoundException(key);
        }
        return GSON.fromJson(json, type);
    }

    public void save(T value) {
        preferences.edit().putString(key, GSON.toJson(value)).apply();
    }

    /** Forgets everything the loaders saved. */
    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }
}
