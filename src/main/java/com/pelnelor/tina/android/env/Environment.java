package com.pelnelor.tina.android.env;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import base.tina.core.log.TinaLog;

import java.io.File;

/**
 * The environment of the push SDK's services: the hosts it talks to and the log of its domain.
 * <p>
 * Each host has its default here and is replaced by the app's manifest meta-data of the same name:
 * push_server (the push server's ws:// address), push_relay (the relay API), push_im (the IM API),
 * push_offline (the offline message list) and push_check_host (the host looked up to see that the
 * network reaches out).
 */
public final class Environment {

    public static volatile String pushServer = "ws://push.example:5226";
    public static volatile String relayHost = "http://api.relay.example";
    public static volatile String imHost = "http://10.0.0.56:5231";
    public static volatile String offlineHost = "http://offline.push.example";
    public static volatile String checkHost = "www.baidu.com";

    private Environment() {
    }

    /**
     * Reads the hosts from the manifest, and logs to the domain's log file unless debug (logcat only).
     */
    public static void init(Context context, String domain, boolean debug) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                pushServer = meta.getString("push_server", pushServer);
                relayHost = meta.getString("push_relay", relayHost);
                imHost = meta.getString("push_im", imHost);
                offlineHost = meta.getString("push_offline", offlineHost);
                checkHost = meta.getString("push_check_host", checkHost);
            }
        } catch (PackageManager.NameNotFoundException e) {
            TinaLog.error("tina", "no package info", e);
        }
        if (!debug) {
            TinaLog.setLogDir(getLogDir(context, domain));
        }
    }

    /**
     * @return the folder of the domain's log files (TgxTina/Tina_log/domain/data on the external storage,
     *         else the app's "data" file folder), where the log upload looks for them
     */
    public static File getLogDir(Context context, String domain) {
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            String tag = domain.replace(' ', '_').replace('-', '_').replace(':', '_').replace('/', '_').replace(".", "_");
            return new File(android.os.Environment.getExternalStorageDirectory(), "TgxTina/Tina_log/" + tag + "/data");
        }
        return context.getFileStreamPath("data");
    }
}
