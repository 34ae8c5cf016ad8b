package com.pelnelor.sdk.push.history;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.pelnelor.sdk.push.MainTableParam;
import com.pelnelor.tina.android.db.api.provider.BaseProviderConfig;

/**
 * The SDK's provider (authority: package + ".tgxpush"): content://authority/table for the tables that
 * MainTableParam names, and content://authority/table_syn for the writes that other apps broadcast.
 */
public final class PushProvider extends ContentProvider {

    private final BaseProviderConfig config = new BaseProviderConfig();
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        try {
            new MainTableParam().configParam(config);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        helper = new SQLiteOpenHelper(getContext(), "tgxpush.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Object table : config.getTables()) {
                    ((BaseTable) table).createTable(db, getContext());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (Object table : config.getTables()) {
                    ((BaseTable) table).recreateTable(db, getContext());
                }
            }
        };
        return true;
    }

    /** The table for the uri's path; caller is set to the index of its name. */
    private BaseTable tableOf(Uri uri, int[] caller) {
        String name = uri.getPathSegments().get(0);
        for (Object table : config.getTables()) {
            String[] names = ((BaseTable) table).getTableNames();
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(name)) {
                    caller[0] = i;
                    return (BaseTable) table;
                }
            }
        }
        throw new IllegalArgumentException("unknown table: " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int[] caller = new int[1];
        return tableOf(uri, caller).query(helper.getReadableDatabase(), getContext(), caller[0], uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int[] caller = new int[1];
        return tableOf(uri, caller).insert(helper.getWritableDatabase(), getContext(), caller[0], uri, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int[] caller = new int[1];
        return tableOf(uri, caller).update(helper.getWritableDatabase(), getContext(), caller[0], uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int[] caller = new int[1];
        return tableOf(uri, caller).delete(helper.getWritableDatabase(), getContext(), caller[0], uri, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
