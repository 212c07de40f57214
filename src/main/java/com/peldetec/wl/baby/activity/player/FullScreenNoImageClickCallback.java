package com.peldetec.wl.baby.activity.player;

import com.peldetec.wl.baby.custom_view.animviewpager.slider.AnimImageRequest;

class FullScreenNoImageClickCallback implements AnimImageRequest.ImageClickCallback {
    final FullScreenPlayerActivity activity;

    FullScreenNoImageClickCallback(FullScreenPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * The request argument is ignored. Any image click is handled as a click on imagePager.
     */
    @Override
    public void onImageClick(AnimImageRequest animImageRequest) {
        activity.onClick(activity.imagePager);
    }
}
