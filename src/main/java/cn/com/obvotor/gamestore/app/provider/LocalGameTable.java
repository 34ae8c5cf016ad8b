/*
 * Table of locally installed games, stored as JSON with package name and version. It supplies its
 * name, its columns and its CREATE statement to the database helper.
 */
package cn.com.obvotor.gamestore.app.provider;

import android.database.sqlite.SQLiteDatabase;

/**
 * 存放本地已安装游戏
 */
public class LocalGameTable extends Table implements LocalGameColumns {

    @Override
    public String getName() {
        return "local_games";
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public String createSQL() {
        StringBuilder sb = new StringBuilder();
        // Builds CREATE TABLE local_games ( _id TEXT PRIMARY KEY, json TEXT , package_name TEXT ,
        // version_number INTEGER DEFAULT 0 ); and the id is text, supplied by whoever inserts the
        // row.
        sb.append("CREATE TABLE ").append(getName()).append(" ( ")
                .append(COLUMN_ID).append(" ").append("TEXT PRIMARY KEY, ")
                .append(COLUMN_CONTENT).append(" ").append("TEXT , ")
                .append(COLUMN_PACKAGE_NAME).append(" ").append("TEXT , ")
                .append(COLUMN_VERSION_NUMBER).append(" ").append("INTEGER DEFAULT 0 ")
                .append(" );");
        return sb.toString();
    }

    /**
     * No migration yet; with version 1 there is nothing to upgrade from.
     */
    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
