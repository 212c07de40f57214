/*
 * Image loader callback that puts the finished bitmap into UserInfoActivity.photoView. Other
 * loading events keep the empty defaults of SimpleImageLoadingListener.
 */
package com.peldetec.wl.baby.activity.personal;

import android.graphics.Bitmap;
import android.view.View;

class PhotoLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final UserInfoActivity activity;

	PhotoLoadListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.photoView.setImageBitmap(loadedImage);

	}
}
