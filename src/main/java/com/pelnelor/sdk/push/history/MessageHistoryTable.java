/*
 * Defines the SQLite table x32History and runs insert, update, delete and query on it. Each write
 * that succeeds with caller 0 is followed by a broadcast carrying the package name, the table name
 * and the change itself. t_action is 0 for insert, 1 for delete and 2 for update, and the
 * broadcast goes only to holders of the vote permission. Writes swallow every exception and then
 * report 0 changed rows, or null from insert, with no broadcast. Query lets exceptions reach the
 * caller.
 */
package com.pelnelor.sdk.push.history;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.pelnelor.sdk.push.PushSDK_R;
import com.pelnelor.sdk.push.util.PushUtil;

public class MessageHistoryTable extends BaseTable {

	@Override
	protected final String getTableName() {
		return "x32History";
	}

	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {
		// IF NOT EXISTS makes a repeat call a no-op. The columns hold the message guid, local id,
		// type, domain, original message id and stamp.
		StringBuilder sb = new StringBuilder();
		// @formatter:off
		sb.append("create table IF NOT EXISTS ")
				.append(this.tableName)
				.append(" (_id integer primary key autoincrement,")
				.append("guid Text ,")
				.append("local_id integer ,")
				.append("type integer ,")
				.append("domain Text ,")
				.append("origin_g_msg_id Text ,").append("stamp BigInt ")

				.append(")");
		// @formatter:on
		db.execSQL(sb.toString());
		return true;
	}

	@Override
	public final boolean recreateTable(SQLiteDatabase db, Context context) {
		// Drops and then creates, so all stored rows are lost.
		this.dropTable(db, context);
		this.createTable(db, context);
		return true;
	}

	@Override
	protected final String[] getTableNames() {
		// Covers both the table and the name PushUtil.toSynName derives from it.
		return new String[] { this.tableName, PushUtil.toSynName(this.tableName) };
	}

	@Override
	public final int update(SQLiteDatabase db, Context context, int caller, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int ret = 0;
		try {
			ret = db.update(this.tableName, values, selection, selectionArgs);
			// Only caller 0 triggers the broadcast; other callers change the table without one.
			if (caller == 0) {
				Intent intent = new Intent(context.getString(PushSDK_R.string.action_opensdk_syn()));
				intent.setData(Uri.parse(getAuthorityUri(context)));
				Bundle data = new Bundle();
				data.putString("_app_name", context.getPackageName());
				data.putInt("t_action", 2);
				data.putString("t_path", this.tableName);
				// The selection and its arguments travel in the extras so the change can be
				// described to receivers.
				data.putString("t_selection", selection);
				data.putStringArray("t_selectionArgs", selectionArgs);
				intent.putExtras(data);
				context.sendBroadcast(intent, context.getString(PushSDK_R.string.permission_vote()));
			}
		} catch (Exception e) {}
		return ret;
	}

	@Override
	public final int delete(SQLiteDatabase db, Context context, int caller, Uri uri, String selection, String[] selectionArgs) {
		int ret = 0;
		try {
			ret = db.delete(this.tableName, selection, selectionArgs);
			if (caller == 0) {
				Intent intent = new Intent(context.getString(PushSDK_R.string.action_opensdk_syn()));
				intent.setData(Uri.parse(getAuthorityUri(context)));
				Bundle data = new Bundle();
				data.putString("_app_name", context.getPackageName());
				data.putInt("t_action", 1);
				data.putString("t_path", this.tableName);
				data.putString("t_selection", selection);
				data.putStringArray("t_selectionArgs", selectionArgs);
				intent.putExtras(data);
				context.sendBroadcast(intent, context.getString(PushSDK_R.string.permission_vote()));
			}
		} catch (Exception e) {}
		return ret;
	}

	@Override
	public final Cursor query(SQLiteDatabase db, Context context, int caller, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = db.query(this.tableName, projection, selection, selectionArgs, null, null, sortOrder);
		return cursor;
	}

	@Override
	public final Uri insert(SQLiteDatabase db, Context context, int caller, Uri uri, ContentValues values) {
		try {
			// The row id from db.insert is discarded, and null is returned in every case.
			db.insert(this.tableName, null, values);
			if (caller == 0) {
				Intent intent = new Intent(context.getString(PushSDK_R.string.action_opensdk_syn()));
				intent.setData(Uri.parse(getAuthorityUri(context)));
				Bundle data = new Bundle();
				data.putString("_app_name", context.getPackageName());
				data.putInt("t_action", 0);
				data.putString("t_path", this.tableName);
				// Insert sends the ContentValues themselves as a parcelable instead of a
				// selection.
				data.putParcelable("t_values", values);
				intent.putExtras(data);
				context.sendBroadcast(intent, context.getString(PushSDK_R.string.permission_vote()));
			}

		} catch (Exception e) {}
		return null;
	}
}
