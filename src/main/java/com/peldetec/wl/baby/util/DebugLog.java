/*
 * Sends messages to the Android debug log under one fixed tag.
 */
package com.peldetec.wl.baby.util;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {

    public static void log(String msg) {
        Log.d("DebugLog", String.valueOf(msg));
    }
}
