/*
 * Supplies a stable device identifier and the app's version name.
 */
package com.peldetec.wl.baby.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    /**
     * 设备标识：ANDROID_ID；取不到时用一次生成并保存的 UUID，保证每次登录发送同一个值
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // isEmpty covers both a null and an empty ANDROID_ID; whenever ANDROID_ID is present it
        // wins over any saved id.
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                // A random UUID with its four hyphens removed, leaving 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                // commit writes synchronously, so the id is on disk before it is returned and
                // later calls read back the same value.
                prefs.edit().putString("device_id", id).commit();
            }
        }
        return id;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for a failed lookup of the app's own package.
            return "";
        }
    }
}
