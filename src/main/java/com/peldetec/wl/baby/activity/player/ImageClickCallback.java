/*
 * Routes a tap on any slider image to the fragment's onClick, passing the image pager rather than
 * the tapped image as the view.
 */
package com.peldetec.wl.baby.activity.player;

import com.peldetec.wl.baby.custom_view.animviewpager.slider.AnimImageRequest;

class ImageClickCallback implements AnimImageRequest.ImageClickCallback {

	final PlayerBaseFragment owner;

	ImageClickCallback(PlayerBaseFragment playerBaseFragment) {
		owner = playerBaseFragment;
	}

	public void onImageClick(AnimImageRequest animImageRequest) {
		owner.onClick(owner.imagePager);
	}
}
