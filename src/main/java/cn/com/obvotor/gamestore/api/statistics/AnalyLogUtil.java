package cn.com.obvotor.gamestore.api.statistics;

import android.content.Context;

import cn.com.obvotor.gamestore.api.db.DBManager;
import cn.com.obvotor.gamestore.api.type.LogGameDownload;
import cn.com.obvotor.gamestore.api.type.LogUserOnline;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics logs (game downloads, time online) kept in the local store until
 * StartActivity uploads them: keys "analy_log_app_download/&lt;url&gt;" and
 * "analy_log_user_online/&lt;begin&gt;", flag 1.
 */
public class AnalyLogUtil {
    static final String GAME_DOWNLOAD_PREFIX = "analy_log_app_download/";
    static final String USER_ONLINE_PREFIX = "analy_log_user_online/";
    static final int FLAG_LOG = 1;

    public static void saveGameDownloadLog(Context context, long gameId, String position, int status, String url) {
        LogGameDownload log = new LogGameDownload();
        log.setData(context, gameId, position, status);
        DBManager.getInstance(context).put(GAME_DOWNLOAD_PREFIX + url, new Gson().toJson(log), FLAG_LOG);
    }

    /** The row id of the download log of the url, 0 when there is none. */
    public static long countGameDownloadLogs(Context context, String url) {
        return DBManager.getInstance(context).getId(GAME_DOWNLOAD_PREFIX + url);
    }

    public static String getLogData(Context context, long id) {
        return DBManager.getInstance(context).getById(id);
    }

    public static void saveGameDownloadLogById(long id, Context context, String url, String json, int status) {
        DBManager.getInstance(context).updateById(id, json);
    }

    public static List<LogGameDownload> queryGameDownloadLogs(Context context, String prefix, int flag) {
        return query(context, prefix, flag, LogGameDownload.class);
    }

    public static void saveUserOnlineLog(Context context, long beginSeconds, long endSeconds) {
        LogUserOnline log = new LogUserOnline();
        log.setData(context, beginSeconds, endSeconds);
        DBManager.getInstance(context).put(USER_ONLINE_PREFIX + beginSeconds, new Gson().toJson(log), FLAG_LOG);
    }

    public static List<LogUserOnline> queryUserOnlineLogs(Context context, String prefix, int flag) {
        return query(context, prefix, flag, LogUserOnline.class);
    }

    public static void deleteLogs(Context context, int flag) {
        DBManager.getInstance(context).deleteByFlag(flag);
    }

    private static <T> List<T> query(Context context, String prefix, int flag, Class<T> type) {
        Gson gson = new Gson();
        List<T> logs = new ArrayList<T>();
        for (String json : DBManager.getInstance(context).queryByPrefix(prefix, flag)) {
            logs.add(gson.fromJson(json, type));
        }
        return logs;
    }
}
