/*
 * Trims before parsing, so " 123 " gives 123; null or non-numeric text gives 0.
 */
package com.peldetec.wl.baby.cache;

/**
 * 把 DiskCache.getCreateTime 的结果转成毫秒；没有缓存或无法解析时为 0
 */
public class CacheTimeParser {

    public static long parse(String time) {
        if (time == null) {
            return 0L;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
