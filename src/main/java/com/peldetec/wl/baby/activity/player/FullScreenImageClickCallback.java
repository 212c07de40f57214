package com.peldetec.wl.baby.activity.player;

import com.peldetec.wl.baby.custom_view.animviewpager.slider.AnimImageRequest;

class FullScreenImageClickCallback implements AnimImageRequest.ImageClickCallback {
    final FullScreenPlayerActivity activity;

    FullScreenImageClickCallback(FullScreenPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as FullScreenNoImageClickCallback: forwards to onClick with imagePager and ignores the request.
     */
    @Override
    public void onImageClick(AnimImageRequest animImageRequest) {
        activity.onClick(activity.imagePager);
    }
}
