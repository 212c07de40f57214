/*
 * Converts dp to pixels using the screen density; dip2px and dp2px are aliases of dpToPx.
 */
package com.peldetec.wl.baby.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds the value: 5 dp at density 1.5 gives 7.5 + 0.5 =
        // 8.0, so 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
