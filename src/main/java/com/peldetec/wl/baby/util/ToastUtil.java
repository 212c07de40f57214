/*
 * Shows toasts; every overload ends in show(context, msg, duration).
 */
package com.peldetec.wl.baby.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出提示
 */
public class ToastUtil {

    public static void show(Context context, String msg, int duration) {
        // A null context shows nothing instead of throwing.
        if (context != null) {
            Toast.makeText(context, msg, duration).show();
        }
    }

    public static void show(Context context, String msg) {
        // Overloads without a duration use Toast.LENGTH_SHORT; a given duration should be
        // LENGTH_SHORT or LENGTH_LONG.
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    public static void showToastWithDuration(Context context, String msg, int duration) {
        show(context, msg, duration);
    }
}
