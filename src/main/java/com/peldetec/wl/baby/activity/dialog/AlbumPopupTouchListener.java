/*
 * Closes an AlbumPopupWindow when a touch ends outside the width and height of its content view.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.MotionEvent;
import android.view.View;

class AlbumPopupTouchListener implements View.OnTouchListener {

    final AlbumPopupWindow popup;

    AlbumPopupTouchListener(AlbumPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int height = popup.contentView.getHeight();
            int width = popup.contentView.getWidth();

            if (y < 0 || y > height || x < 0 || x > width) {
                popup.dismiss();
            }
        }
        // Every event is reported as consumed, whether or not it dismissed the popup, so the
        // content view does no further handling of these touches.
        return true;
    }
}
