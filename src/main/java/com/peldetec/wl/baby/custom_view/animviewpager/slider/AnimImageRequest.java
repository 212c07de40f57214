/*
 * Describes one picture page and builds its ImageView on demand. createView applies the tag and
 * scale type, then shows either a local resource or a picture loaded through Universal Image
 * Loader. It attaches a click listener that reports back with this request.
 */
package com.peldetec.wl.baby.custom_view.animviewpager.slider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldetec.wl.baby.network.ImageLoaderHelper;

/**
 * 一页配图：图片地址（为空时显示默认图）、缩放方式和点击回调
 */
public class AnimImageRequest {

    public enum ScaleType {
        Fit, CenterInside
    }

    public interface ImageClickCallback {
        void onImageClick(AnimImageRequest request);
    }

    String tag;
    String url;
    int defaultImage;
    int placeholder;
    int errorImage;
    /**
     * Defaults to Fit, so a page without setScaleType is shown FIT_CENTER.
     */
    ScaleType scaleType = ScaleType.Fit;
    ImageClickCallback clickCallback;

    public View createView(Context context) {
        ImageView view = new ImageView(context);
        view.setTag(tag);
        // Only Fit maps to FIT_CENTER; any other value, CenterInside included, gives
        // CENTER_INSIDE.
        view.setScaleType(scaleType == ScaleType.Fit ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_INSIDE);
        // Only null selects the local resource; an empty string is not null and still goes to the
        // image loader.
        if (url == null) {
            view.setImageResource(defaultImage);
        } else {
            // errorImage is passed for both of the last two option slots, so one resource covers
            // both cases.
            ImageLoader.getInstance().displayImage(url, view,
                    ImageLoaderHelper.displayOptionsWithPlaceholders(placeholder, errorImage, errorImage));
        }
        // The listener keeps the request and reads clickCallback at click time, so a callback set
        // after createView still fires.
        view.setOnClickListener(new ImageViewClickListener(this));
        return view;
    }
}
