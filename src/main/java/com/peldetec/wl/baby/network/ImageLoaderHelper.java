/*
 * Builds Universal Image Loader display options and configures the global ImageLoader singleton.
 * initImageLoader installs its configuration on ImageLoader.getInstance(), so it has to run before
 * any image is displayed through it. Both option builders share one recipe: memory and disk
 * caching, EXACTLY_STRETCHED scaling into RGB_565 bitmaps, views reset before loading, and
 * placeholders for the loading, empty-URI and failure states. They differ only in the final
 * displayer, either a 100 ms fade-in or rounded corners.
 */
package com.peldetec.wl.baby.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.peldetec.wl.baby.R;

import java.io.File;

public class ImageLoaderHelper {
    public static DisplayImageOptions defaultDisplayOptions() {
        // The launcher icon doubles as the loading, empty-URI and failure image.
        return displayOptionsWithPlaceholders(R.mipmap.ic_launcher, R.mipmap.ic_launcher,R.mipmap.ic_launcher);
    }

    public static DisplayImageOptions displayOptions(int placeholderDrawable) {
        // One drawable stands in for all three placeholder states.
        return displayOptionsWithPlaceholders(placeholderDrawable,placeholderDrawable,placeholderDrawable);
    }
    /**
     * RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory but
     * dropping transparency. Resetting the view first keeps a recycled view from briefly showing
     * its old image.
     */
    public static DisplayImageOptions displayOptionsWithPlaceholders(int loadingDrawableId, int emptyUriDrawableId, int failureDrawableIf){
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(loadingDrawableId)
            .showImageForEmptyUri(emptyUriDrawableId)
            .showImageOnFail(failureDrawableIf)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
            .build();
    }

    /**
     * roundPixels is the corner radius in pixels handed to RoundedBitmapDisplayer. The other
     * options match displayOptionsWithPlaceholders.
     */
    public static DisplayImageOptions roundedDisplayOptions(int placeholderDrawable, int roundPixels) {
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(placeholderDrawable)
            .showImageForEmptyUri(placeholderDrawable)
            .showImageOnFail(placeholderDrawable)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(roundPixels))
            .build();

    }

    public static void initImageLoader(Context context) {
        // Cache directory chosen by StorageUtils for this context. It backs the disk cache below.
        File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
        // Decoded in-memory images are capped at 1280x800, and only one size per image is kept in
        // memory. Five download threads serve requests in LIFO order, so the most recently
        // requested images load first. The memory LRU holds 5*1024*1024 = 5242880 bytes, the same
        // figure given to memoryCacheSize. The downloader uses a 5000 ms connect timeout and a
        // 30000 ms read timeout, and debug logs are on.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
            .memoryCacheExtraOptions(1280, 800)
            .threadPoolSize(5)
            .threadPriority(3)
            .denyCacheImageMultipleSizesInMemory()
            .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(5 * 1024 * 1024))
            .memoryCacheSize(5242880)
            .diskCacheSize(50*1024*1024)
            .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
            .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
            .diskCacheFileCount(100)
            .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
            .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
            .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 5000, 30000))
            .writeDebugLogs()
            .build();
        // Installs the configuration on the process-wide singleton that later display calls use.
        ImageLoader.getInstance().init(config);
    }
}
