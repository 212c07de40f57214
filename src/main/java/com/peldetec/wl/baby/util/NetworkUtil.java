/*
 * Checks whether the device currently has a connected network.
 */
package com.peldetec.wl.baby.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False when the service is absent, when there is no default network, or while the network
        // is still connecting.
        return info != null && info.isConnected();
    }
}
