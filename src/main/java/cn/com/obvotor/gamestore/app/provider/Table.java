/*
 * Contract each table gives: its name, its columns, its CREATE statement and its upgrade steps.
 */
package cn.com.obvotor.gamestore.app.provider;

import android.database.sqlite.SQLiteDatabase;

public abstract class Table {
    public abstract String getName();

    public abstract String[] getColumns();

    public abstract String createSQL();

    public abstract void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);

}
