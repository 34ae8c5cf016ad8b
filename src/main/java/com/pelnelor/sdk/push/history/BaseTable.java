package com.pelnelor.sdk.push.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.pelnelor.sdk.push.PushSDK_R;

/**
 * A table of the SDK's provider. caller is the index of the name the provider was asked by in
 * {@link #getTableNames()}: 0 for the table's own name (a write of this app), 1 for its sync name (a write
 * that another app broadcast).
 */
public abstract class BaseTable {

    protected String tableName;

    public BaseTable() {
        tableName = getTableName();
    }

    protected abstract String getTableName();

    protected String[] getTableNames() {
        return new String[]{tableName};
    }

    public abstract boolean createTable(SQLiteDatabase db, Context context);

    public boolean recreateTable(SQLiteDatabase db, Context context) {
        dropTable(db, context);
        return createTable(db, context);
    }

    public boolean dropTable(SQLiteDatabase db, Context context) {
        for (String name : getTableNames()) {
            db.execSQL("drop table if exists " + name);
        }
        return true;
    }

    /**
     * @return scheme://domain, the data of the SDK's sync broadcasts
     */
    public String getAuthorityUri(Context context) {
        return context.getString(PushSDK_R.string.sdk_scheme()) + "://" + context.getString(PushSDK_R.string.sdk_app_domain());
    }

    public Uri insert(SQLiteDatabase db, Context context, int caller, Uri uri, ContentValues values) {
        long id = db.insert(tableName, null, values);
        return id == -1 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    public int update(SQLiteDatabase db, Context context, int caller, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(tableName, values, selection, selectionArgs);
    }

    public int delete(SQLiteDatabase db, Context context, int caller, Uri uri, String selection, String[] selectionArgs) {
        return db.delete(tableName, selection, selectionArgs);
    }

    public Cursor query(SQLiteDatabase db, Context context, int caller, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
    }
}
