/*
 * Reports whether a click comes within 200 ms of the last accepted one; throttled calls leave
 * lastClickTime unchanged, so after an accepted click at 1000, a click at 1150 is throttled and
 * one at 1210 is accepted.
 */
package com.peldetec.wl.baby.activity.player;

public class ClickThrottle {
    private static long lastClickTime;
    public static final int DEFAULT_INTERVAL = 200;
    private static int intervalMillis = DEFAULT_INTERVAL;

    public static synchronized boolean isThrottled() {
        long currentTime = System.currentTimeMillis();

        boolean isThrottled;
        if (currentTime - lastClickTime < intervalMillis) {
            isThrottled = true;
        } else {
            lastClickTime = currentTime;
            isThrottled = false;
        }
        return isThrottled;
    }

}
