/*
 * Routes every message to the Android log under one tag, varying only the level.
 */
package com.peldetec.wl.baby.util;

import android.util.Log;

/**
 * 日志输出，统一使用同一个 tag
 */
public class LogUtil {

    private static final String TAG = "baby";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Logs at verbose level, which may be filtered out where debug and info still show.
     */
    public static void print(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Same as info.
     */
    public static void logInfo(String msg) {
        info(msg);
    }
}
