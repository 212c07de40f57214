/*
 * Static helpers that add up file sizes under a directory for display, and that delete the image
 * loader caches plus everything inside the external cache directory.
 */
package com.peldetec.wl.baby.cache;

import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小统计与清除
 */
public class DataCleaner {

    public static String getFormattedCacheSize(File dir) {
        // The size is converted to KB first. For example, 500 KB shows as "500 KB" (truncated),
        // 2048 KB as "2.00 MB", and 3 * 1024 * 1024 KB as "3.00 GB".
        double kb = sizeOf(dir) / 1024.0;
        if (kb < 1024) {
            return (long) kb + " KB";
        }
        if (kb < 1024 * 1024) {
            return String.format(Locale.US, "%.2f MB", kb / 1024);
        }
        return String.format(Locale.US, "%.2f GB", kb / 1024 / 1024);
    }

    /**
     * 清除图片缓存（内存与磁盘）和外部缓存目录下的文件
     */
    public static void clearExternalCache(FragmentActivity activity) {
        // Clearing is skipped when ImageLoader was never initialized.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
        File external = activity.getExternalCacheDir();
        // listFiles returns null for a missing or unreadable directory, and then nothing is
        // deleted; the directory itself is always kept.
        File[] files = external == null ? null : external.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. For a
        // plain file, listFiles returns null and only the file is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
