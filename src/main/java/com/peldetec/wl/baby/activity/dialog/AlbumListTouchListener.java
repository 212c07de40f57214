package com.peldetec.wl.baby.activity.dialog;

import android.view.MotionEvent;
import android.view.View;

class AlbumListTouchListener implements View.OnTouchListener {

    final AlbumListPopup popup;

    AlbumListTouchListener(AlbumListPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int height = popup.contentView.getHeight();
            int width = popup.contentView.getWidth();

            // Coordinates are relative to the content view, so a lift at x = -3, or one pixel past
            // the height, counts as outside; points exactly on an edge stay inside.
            if (y < 0
                    || y > height
                    || x < 0
                    || x > width)
                popup.dismiss();
        }
        return true;
    }
}
