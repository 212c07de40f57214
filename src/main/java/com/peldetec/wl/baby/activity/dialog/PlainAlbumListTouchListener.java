/*
 * Closes PlainAlbumListPopup when a touch is released outside the rectangle from 0 to the content
 * view's width and height. Points on an edge count as inside: with a width of 720, x = 720 stays
 * open and x = 721 closes. Every touch is consumed.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.MotionEvent;
import android.view.View;

class PlainAlbumListTouchListener implements View.OnTouchListener {
    final PlainAlbumListPopup popup;
    PlainAlbumListTouchListener(PlainAlbumListPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = ((int) event.getX());
            int y = ((int) event.getY());
            int height = popup.contentView.getHeight();
            int width = popup.contentView.getWidth();

            if (y < 0 || y > height || x <0 || x >width) {
                this.popup.dismiss();
            }
        }
        return true;

    }
}
