/*
 * Takes the bitmap loaded for one package-type icon and sets it as the left drawable of that row's
 * button. Only onLoadingComplete is overridden, so a failed or cancelled load leaves the button as
 * it was.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PackageTypeImageListener extends SimpleImageLoadingListener {
    final PackageTypeAdapter adapter;
    final PackageTypeAdapter.PackageTypeViewHolder holder;

    PackageTypeImageListener(PackageTypeAdapter packageTypeAdapter, PackageTypeAdapter.PackageTypeViewHolder viewHolder) {
        adapter = packageTypeAdapter;
        holder = viewHolder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // the drawable has no bounds of its own, so let the button size it
        holder.typeButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(loadedImage), null, null, null);
    }
}
