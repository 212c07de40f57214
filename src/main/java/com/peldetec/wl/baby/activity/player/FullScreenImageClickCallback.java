package com.peldetec.wl.baby.activity.player;

import com.peldetec.wl.baby.custom_view.animviewpager.slider.AnimImageRequest;

class FullScreenImageClickCallback implements AnimImageRequest.ImageClickCallback {
    final FullScreenPlayerActivity activity;

    FullScreenImageClickCallback(FullScreenPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Serves the image pages and the default page shown when there are none. The request argument is
     * ignored. Any image click is handled as a click on imagePager.
     */
    @Override
    public void onImageClick(AnimImageRequest animImageRequest) {
        activity.onClick(activity.imagePager);
    }
}
