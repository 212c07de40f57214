/*
 * Dismisses a DatePickerPopup when a touch ends above the top edge of its sel_date_layout panel.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.peldetec.wl.baby.R;

/**
 * 点击控件之外关闭自身
 */
class DatePickerOutsideTouchListener implements View.OnTouchListener {

    final DatePickerPopup picker;

    DatePickerOutsideTouchListener(DatePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The panel's top is read on each event, so it follows layout changes; a y of 120 against
        // a top of 300 dismisses, while touches beside or below the panel do not.
        int height = picker.contentView.findViewById(R.id.sel_date_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) picker.dismiss();
        }
        return true;
    }
}
