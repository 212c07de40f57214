package com.peldetec.wl.baby.service;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.c.a.b.f.d;
import com.peldetec.wl.baby.R;

class NotificationImageListener extends d {
    final MediaService service;
    final RemoteViews views;

    NotificationImageListener(MediaService service, RemoteViews views) {
        super();
        this.service = service;
        this.views = views;
    }


    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // Updates the same RemoteViews that showNotification passed to startForeground. A null
        // bitmap falls back to the placeholder that is also given as the display default.
        super.a(imageUri, view, loadedImage);
        if (loadedImage != null)
            views.setImageViewBitmap(R.id.image, loadedImage);
        else
            views.setImageViewResource(R.id.image, R.drawable.program_packet_img);
    }
}
