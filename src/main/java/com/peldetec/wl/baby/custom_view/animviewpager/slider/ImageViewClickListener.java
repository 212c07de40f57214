/*
 * Forwards a page click to its request's callback, read at click time; a click with no callback
 * set does nothing.
 */
package com.peldetec.wl.baby.custom_view.animviewpager.slider;

import android.view.View;

class ImageViewClickListener implements View.OnClickListener {
    final AnimImageRequest request;

    ImageViewClickListener(AnimImageRequest request) {
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        if (request.clickCallback != null) {
            request.clickCallback.onImageClick(request);
        }
    }
}
