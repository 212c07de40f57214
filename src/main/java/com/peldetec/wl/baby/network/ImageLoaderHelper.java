package com.peldetec.wl.baby.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.peldetec.wl.baby.R;

import java.io.File;

public class ImageLoaderHelper {
    public static c_2 defaultDisplayOptions() {
        return displayOptionsWithPlaceholders(R.mipmap.ic_launcher, R.mipmap.ic_launcher,R.mipmap.ic_launcher);
    }

    public static c_2 displayOptions(int placeholderDrawable) {
        return displayOptionsWithPlaceholders(placeholderDrawable,placeholderDrawable,placeholderDrawable);
    }
    public static c_2 displayOptionsWithPlaceholders(int loadingDrawableId, int emptyUriDrawableId, int failureDrawableIf){
        return new c_2.a_2()
            .b(loadingDrawableId)
            .c(emptyUriDrawableId)
            .d(failureDrawableIf)
            .b(true)
            .d(true)
            .e(false)
            .a(com.c.a.b.a.d.EXACTLY_STRETCHED)
            .a(Bitmap.Config.RGB_565)
            .a(true)
            .a(new com.c.a.b.c.b_2(100))
            .d();
    }

    public static c_2 roundedDisplayOptions(int placeholderDrawable, int roundPixels) {
        return new c_2.a_2()
            .b(placeholderDrawable)
            .c(placeholderDrawable)
            .d(placeholderDrawable)
            .b(true)
            .d(true)
            .e(false)
            .a(com.c.a.b.a.d.EXACTLY_STRETCHED)
            .a(Bitmap.Config.RGB_565)
            .a(true)
            .a(new com.c.a.b.c.c(roundPixels))
            .d();

    }

    public static void initImageLoader(Context context) {
        File cacheDir = com.c.a.c.g.a(context);
        e_2 config = new e_2.a_2(context)
            .a(1280, 800)
            .a(5)
            .b(3)
            .a()
            .a(new com.c.a.a.b.a.f(5 * 1024 * 1024))
            .c(5242880)
            .f(50*1024*1024)
            .b(new com.c.a.a.a.b.c())
            .a(com.c.a.b.a.g.LIFO)
            .h(100)
            .b(new com.c.a.a.a.a.c(cacheDir))
            .a(c_2.t())
            .a(new com.c.a.b.d.a_2(context, 5000, 30000))
            .b()
            .c();
        d_2.a().a(config);
    }
}
