/*
 * Holds the _id column name that both tables use as their primary key.
 */
package cn.com.obvotor.gamestore.app.provider;

public interface BaseColumns {
    String COLUMN_ID = "_id";
}
