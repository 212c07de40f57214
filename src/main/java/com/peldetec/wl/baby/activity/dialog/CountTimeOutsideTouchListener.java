/*
 * Dismisses CountTimePopup when a touch on its content view is released above the top edge of the
 * time-selection panel. Every touch that reaches the content view is consumed by returning true.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.peldetec.wl.baby.R;

class CountTimeOutsideTouchListener implements View.OnTouchListener {
    final CountTimePopup popup;
    CountTimeOutsideTouchListener(CountTimePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.ll_count_sel_time).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
