package com.pelnelor.sdk.push.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelnelor.sdk.push.util.PushUtil;

/**
 * sdk_info: the device's client record per push domain (ClientRecord).
 */
public class ClientTable extends BaseTable {

    @Override
    protected final String getTableName() {
        return "sdk_info";
    }

    @Override
    protected final String[] getTableNames() {
        return new String[]{tableName, PushUtil.toSynName(tableName)};
    }

    @Override
    public final boolean createTable(SQLiteDatabase db, Context context) {
        db.execSQL("create table IF NOT EXISTS " + tableName + " (id integer primary key autoincrement, domain Text,"
                + " client_index BigInt default -1, tags Text, tag_submit integer default 0, local_id integer default 0,"
                + " push_token Text, log_upload_time BigInt default 0)");
        return true;
    }
}
