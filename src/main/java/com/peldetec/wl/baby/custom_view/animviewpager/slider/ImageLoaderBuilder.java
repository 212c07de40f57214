/*
 * A chainable form of AnimImageRequest: each setter fills one inherited field and returns the same
 * object. The builder is itself the request, so AnimPagerAdapter calls createView on it directly.
 */
package com.peldetec.wl.baby.custom_view.animviewpager.slider;

import android.content.Context;

/**
 * 链式设置一页配图
 */
public class ImageLoaderBuilder extends AnimImageRequest {

    /**
     * The context is not stored; createView receives its own.
     */
    public ImageLoaderBuilder(Context context) {
    }

    public ImageLoaderBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ImageLoaderBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageLoaderBuilder setDefaultImage(int resId) {
        this.defaultImage = resId;
        return this;
    }

    public ImageLoaderBuilder setPlaceholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageLoaderBuilder setErrorImage(int resId) {
        this.errorImage = resId;
        return this;
    }

    public ImageLoaderBuilder setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /**
     * Example chain: new
     * ImageLoaderBuilder(ctx).setUrl(u).setScaleType(ScaleType.Fit).setClickCallback(cb).
     */
    public ImageLoaderBuilder setClickCallback(ImageClickCallback callback) {
        this.clickCallback = callback;
        return this;
    }
}
