/*
 * Base ContentProvider that writes to a single table, chosen by the subclass through getTable, in
 * the shared app database. Insert, delete and update work on that table, and each notifies
 * observers of the given Uri. update does so only when rows changed.
 */
package cn.com.obvotor.gamestore.app.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;

public abstract class BaseProvider extends ContentProvider implements BaseColumns {


    /**
     * Created in onCreate; calls before that see null.
     */
    public AppDatabaseHelper sqLiteOpenHelper;

    public SQLiteDatabase getDatabase() {
        return sqLiteOpenHelper.getWritableDatabase();
    }

    public SQLiteDatabase getDatabaseRead() {
        return sqLiteOpenHelper.getReadableDatabase();
    }

    protected abstract Table getTable();

    @Override
    public boolean onCreate() {
        sqLiteOpenHelper = new AppDatabaseHelper(getContext());
        // The helper is only built here; the database file itself is opened on the first
        // getDatabase or getDatabaseRead call.
        return false;
    }


    /**
     * A null projection passes, meaning all columns. Otherwise every requested name must be in the
     * table's column list; for example, asking for json and foo throws.
     */
    protected void checkColumns(String[] projection) {
        String[] available = getTable().getColumns();
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("Unknown columns in projection");
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row id returned by insert is not used here.
        getDatabase().insert(getTable().getName(), "", values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.parse(uri + "/" + values.get("_id"));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int delete = getDatabase().delete(getTable().getName(), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        // Observers are notified even when zero rows were deleted.
        return delete;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int update = getDatabase().update(getTable().getName(), values, selection, selectionArgs);
        if (update > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return update;
    }
}
