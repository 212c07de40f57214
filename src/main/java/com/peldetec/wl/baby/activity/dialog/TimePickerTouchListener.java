/*
 * Dismisses a TimePickerPopup when a touch ends above the top of its sel_date_layout panel; the
 * panel's top is looked up on every event, and the event is always consumed.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.peldetec.wl.baby.R;

class TimePickerTouchListener implements View.OnTouchListener {

    final TimePickerPopup popup;

    TimePickerTouchListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.sel_date_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height)
                popup.dismiss();
        }
        return true;
    }
}
