/*
 * Helpers for opening a URL in the browser, starting UpdateService with its extras, and telling
 * user-installed apps from system apps.
 */
package com.obvotor.library.ngdscore.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.obvotor.library.ngdscore.constants.ApkUpdateConstants;
import com.obvotor.library.ngdscore.service.UpdateService;
import com.obvotor.library.ngdscore.service.UpdateServiceFinishCallback;

public class CommonsUtils implements ApkUpdateConstants {

    /**
     * 使用浏览器打开下载地址
     **/
    public static void downloadUrlByBrowser(Context context, String url) {
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(it);
    }

    /**
     * 系统通知栏在下载, 是否自动安装apk
     *
     * @param context
     * @param apkUrl
     * @param installedAutomaticlly
     */
    public static void downloadApkWithNotification(Context context, String apkUrl, boolean
            installedAutomaticlly, UpdateServiceFinishCallback updateServiceFinishCallback) {
        // The application context is used as the component's context. The callback must be
        // Serializable, because UpdateService reads it back with getSerializableExtra.
        Intent intent = new Intent(context.getApplicationContext(), UpdateService.class);
        intent.putExtra(BUNDLE_KEY_APK_DOWNLOAD_URL, apkUrl);
        intent.putExtra(BUNDLE_KEY_INSTALLED_AUTOMATICLLY, installedAutomaticlly);
        intent.putExtra(BUNDLE_KEY_FINISH_CALLBACK, updateServiceFinishCallback);
        context.startService(intent);
    }

    /**
     * 判断一个app是否是用户安装的app
     *
     * @param applicationInfo
     * @return
     */
    public static boolean isUserInstalledApp(ApplicationInfo applicationInfo) {
        // The masked value is either 0 or FLAG_SYSTEM's positive bit, so <= 0 is true exactly when
        // the system flag is clear.
        return (applicationInfo.flags & applicationInfo.FLAG_SYSTEM) <= 0;
    }
}
