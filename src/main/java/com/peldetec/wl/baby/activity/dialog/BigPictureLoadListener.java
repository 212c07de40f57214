/*
 * Completion callback for an image load started from PictureDialogHelper. Once the bitmap arrives,
 * it replaces the dialog's whole layout, including its placeholder and progress bar, with a
 * GestureImageView that shows that bitmap.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.polites.android.GestureImageView;

final class BigPictureLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final Context context;
    final Dialog dialog;

    BigPictureLoadListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    // Replaces the dialog content with a zoomable view of the loaded image
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        GestureImageView imageView = new GestureImageView(context);
        imageView.setImageBitmap(loadedImage);
        // Only completion is overridden, so after a failed load the placeholder layout simply
        // stays on screen.
        dialog.setContentView(imageView);
    }
}
