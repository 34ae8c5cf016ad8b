package com.obvotor.library.ngdscore.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class Ln {

    private static final String TAG = "ngds";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
