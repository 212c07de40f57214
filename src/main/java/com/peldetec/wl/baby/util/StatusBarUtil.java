/*
 * Colours the status bar according to the platform level and reads the bar's height from the
 * system dimension resources. An instance computes the height once, at construction.
 */
package com.peldetec.wl.baby.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与高度
 */
public class StatusBarUtil {

    private final StatusBarConfig config;

    public StatusBarUtil(Activity activity) {
        config = new StatusBarConfig(activity.getResources());
    }

    public StatusBarConfig getConfig() {
        return config;
    }

    /**
     * 5.0+ 直接设置状态栏颜色；4.4 只能设为半透明
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag would override the colour, and setStatusBarColor takes effect
            // only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no colour call, so color is ignored here; below KitKat nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static class StatusBarConfig {
        private final int statusBarHeight;

        /**
         * Package-private, so code outside this package gets a config only through StatusBarUtil.
         */
        StatusBarConfig(Resources res) {
            // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
            // when it is absent, and the height is then 0 pixels.
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
