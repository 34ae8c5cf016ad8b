package cn.com.obvotor.gamestore.app.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.com.obvotor.gamestore.app.tools.constant.Providers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 本地已安装的游戏 (table "local_games"): the installed games the store knows, with the store's
 * newest version number and the game record as JSON.
 */
public class LocalGameProvider extends BaseProvider implements LocalGameColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://" + Providers.LOCAL_GAME_PROVIDER + "/local_games");

    @Override
    protected Table getTable() {
        return AppDatabaseHelper.localGameTable;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkColumns(projection);
        Cursor cursor = getDatabaseRead().query(getTable().getName(), projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    /**
     * Replaces the rows with the store's answer to the installed packages (a JSON list of games).
     */
    public static void saveGames(Context context, String gamesJson) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(CONTENT_URI, null, null);
        for (JsonElement element : JsonParser.parseString(gamesJson).getAsJsonArray()) {
            JsonObject game = element.getAsJsonObject();
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, game.get("id").getAsString());
            values.put(COLUMN_PACKAGE_NAME, game.get("package").getAsString());
            values.put(COLUMN_VERSION_NUMBER, game.has("version_num") ? game.get("version_num").getAsInt() : 0);
            values.put(COLUMN_CONTENT, element.toString());
            resolver.insert(CONTENT_URI, values);
        }
    }
}
