package cn.com.obvotor.gamestore.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The local key-value store: the offline cache of API answers (flag 0) and the
 * analytics logs waiting for upload (flag 1), which are queried by key prefix.
 */
public class DBManager extends SQLiteOpenHelper {
    private static final String TABLE = "cache";
    private static DBManager instance;

    private DBManager(Context context) {
        super(context, "gamestore_cache.db", null, 1);
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " key TEXT NOT NULL UNIQUE, value TEXT, flag INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The row id of the key, 0 when it is not stored. */
    public synchronized long getId(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id"}, "key = ?", new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized String get(String key) {
        return queryValue("key = ?", key);
    }

    public synchronized String getById(long id) {
        return queryValue("_id = ?", String.valueOf(id));
    }

    private String queryValue(String selection, String arg) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"value"}, selection, new String[]{arg}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Stores the value under the key, keeping the row id of a key already there. */
    public synchronized void put(String key, String value, int flag) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        values.put("flag", flag);
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(TABLE, values, "key = ?", new String[]{key}) == 0) {
            values.put("key", key);
            db.insert(TABLE, null, values);
        }
    }

    public synchronized void updateById(long id, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void delete(String key) {
        getWritableDatabase().delete(TABLE, "key = ?", new String[]{key});
    }

    /** The values whose key starts with the prefix, in the order they were stored. */
    public synchronized List<String> queryByPrefix(String prefix, int flag) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"value"}, "substr(key, 1, ?) = ? AND flag = ?",
                new String[]{String.valueOf(prefix.length()), prefix, String.valueOf(flag)}, null, null, "_id");
        List<String> values = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    public synchronized void deleteByFlag(int flag) {
        getWritableDatabase().delete(TABLE, "flag = ?", new String[]{String.valueOf(flag)});
    }

    public synchronized void release() {
        close();
        instance = null;
    }
}
