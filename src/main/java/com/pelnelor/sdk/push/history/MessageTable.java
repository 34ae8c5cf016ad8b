package com.pelnelor.sdk.push.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * app_info: this app's push settings and state (PushRecord).
 */
public class MessageTable extends BaseTable {

    @Override
    protected final String getTableName() {
        return "app_info";
    }

    @Override
    public final boolean createTable(SQLiteDatabase db, Context context) {
        db.execSQL("create table IF NOT EXISTS " + tableName + " (id integer primary key autoincrement, app_tags Text,"
                + " charset Text, receiver Text, app_tag_submit integer default 0, push_token_submit integer default 0,"
                + " tuid Text, push_token Text, uid BigInt default -1, last_push_guid Text, last_im_guid Text,"
                + " cindex BigInt default -1, msg_receiver_open integer default 1, last_start_time BigInt default 0)");
        return true;
    }
}
