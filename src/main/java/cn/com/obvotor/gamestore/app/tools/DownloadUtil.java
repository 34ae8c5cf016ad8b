package cn.com.obvotor.gamestore.app.tools;

import android.content.Context;

import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.types.GameBase;

import com.google.gson.Gson;

/**
 * The older screens' downloads: api.tools.DownloadUtil's, for their game records (api.types).
 */
public class DownloadUtil extends cn.com.obvotor.gamestore.api.tools.DownloadUtil {

    public static boolean installed(Context context, String packageName, int versionNumber) {
        return isPackageVersionAtLeast(context, packageName, versionNumber);
    }

    public static void install(Context context, String url) {
        openDownloadedFile(context, url);
    }

    /** Queues the game's download; the record carries the same fields as the store's Game. */
    public static boolean download(Context context, GameBase game) {
        Gson gson = new Gson();
        return downloadGame(context, gson.fromJson(gson.toJson(game), Game.class));
    }
}
