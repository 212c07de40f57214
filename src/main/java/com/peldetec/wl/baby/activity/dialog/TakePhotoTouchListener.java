/*
 * Dismisses the photo popup when a touch ends above the top of its pop_layout panel, so the
 * translucent area works as a close target.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.peldetec.wl.baby.R;

/**
 * 点击外部关闭
 *
 */
class TakePhotoTouchListener implements View.OnTouchListener {

    final TakePhotoPopup popup;

    TakePhotoTouchListener(TakePhotoPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The panel's top is read on every event; touches at or below it never dismiss.
        int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
