/*
 * Receives the result of the notification artwork load and writes the image into the RemoteViews
 * it was built with, falling back to a bundled drawable.
 */
package com.peldetec.wl.baby.service;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.peldetec.wl.baby.R;

class NotificationImageListener extends SimpleImageLoadingListener {
    final MediaService service;
    final RemoteViews views;

    NotificationImageListener(MediaService service, RemoteViews views) {
        super();
        this.service = service;
        this.views = views;
    }


    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // A null bitmap gets program_packet_img, the same drawable passed to
        // ImageLoaderHelper.displayOptions in showNotification.
        if (loadedImage != null)
            views.setImageViewBitmap(R.id.image, loadedImage);
        else
            views.setImageViewResource(R.id.image, R.drawable.program_packet_img);
    }
}
