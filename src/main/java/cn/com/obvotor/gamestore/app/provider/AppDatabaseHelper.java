/*
 * Opens the app's SQLite file and builds its tables from the Table objects listed in tables.
 * Creation and upgrades both loop over that array, so a table is added by listing it there.
 */
package cn.com.obvotor.gamestore.app.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 描述	：App内部的数据库
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    private static final String NAME = "gamestore.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    private static final int VERSION = 1;
    public static final MessageTable messageTable = new MessageTable();
    public static final LocalGameTable localGameTable = new LocalGameTable();
    /**
     * The array order is the order in which the tables are created and upgraded; the two tables
     * are also shared as static fields.
     */
    static final Table[] tables = new Table[]{
            messageTable,
            localGameTable
    };

    public AppDatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }


    public void onCreate(SQLiteDatabase db) {
        for (Table table : tables) {
            db.execSQL(table.createSQL());
        }
    }


    /**
     * Each table decides for itself what to do for the version range.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Table table : tables)
            table.upgrade(db, oldVersion, newVersion);
    }
}
