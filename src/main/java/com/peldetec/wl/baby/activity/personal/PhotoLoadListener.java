package com.peldetec.wl.baby.activity.personal;

import android.graphics.Bitmap;
import android.view.View;

class PhotoLoadListener extends com.c.a.b.f.d {
	final UserInfoActivity activity;

	PhotoLoadListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		activity.photoView.setImageBitmap(loadedImage);

	}
}
