/*
 * Writes to Android's log under one shared tag. er logs at error level under that tag plus
 * "_result", so request results can be filtered apart from other logs.
 */
package com.zennolio.gamesdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "xinxin";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * 请求结果日志
     */
    public static void er(String msg) {
        Log.e(TAG + "_result", msg);
    }
}
