package cn.com.obvotor.gamestore.api.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static File getCacheDirectory(Context context) {
        File cachePath;
        if (context != null) {
            cachePath = context.getCacheDir();
            if (!cachePath.exists()) {
                cachePath.mkdirs();
            }
        } else {
            cachePath = null;
        }
        return cachePath;

    }

    @TargetApi(8)
    public static File getExternalCacheDirectory(Context context) {
        File cacheDir;
        if (!isExternalStorageMounted()) {
            cacheDir = null;
        } else {
            if (isFroyoOrLater())
                cacheDir = context.getExternalCacheDir();
            else
                cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "cache");
            if (cacheDir != null && !cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        return cacheDir;
    }

    public static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static boolean isFroyoOrLater() {
        return Build.VERSION.SDK_INT >= 8;
    }
}
