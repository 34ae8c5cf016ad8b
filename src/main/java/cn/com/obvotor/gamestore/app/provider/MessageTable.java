/*
 * Table of messages stored as JSON with a time and a read flag, giving the helper its name, its
 * columns and its CREATE statement.
 */
package cn.com.obvotor.gamestore.app.provider;

import android.database.sqlite.SQLiteDatabase;

public class MessageTable extends Table implements MessageColumns {
    @Override
    public String getName() {
        return "messages";
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public String createSQL() {
        StringBuilder sb = new StringBuilder();
        // Builds CREATE TABLE messages ( _id TEXT PRIMARY KEY, json TEXT , ctime INTEGER DEFAULT 0
        // , state INTEGER DEFAULT 0 ); so a new row is unread unless a state is given.
        sb.append("CREATE TABLE ").append(getName()).append(" ( ")
                .append(COLUMN_ID).append(" ").append("TEXT PRIMARY KEY, ")
                .append(COLUMN_CONTENT).append(" ").append("TEXT , ")
                .append(COLUMN_TIME).append(" ").append("INTEGER DEFAULT 0 , ")
                .append(COLUMN_READ_STATE).append(" ").append("INTEGER DEFAULT 0 ")
                .append(" );");
        return sb.toString();
    }

    /**
     * No migration steps for any version range.
     */
    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
