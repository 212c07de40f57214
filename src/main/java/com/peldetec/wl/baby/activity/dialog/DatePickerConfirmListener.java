/*
 * Turns the picker's current date and time into two strings, passes them to the picker's listener
 * if one is set, and then closes the picker.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.View;

/**
 * 点击选择时间后的后续动作
 *
 */
class DatePickerConfirmListener implements View.OnClickListener {
    final DatePickerPopup picker;

    DatePickerConfirmListener(DatePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // getMonth() is zero-based, hence the + 1; no zero padding is added, so the fourth day of
        // the third month ends in "-3-4".
        String date = String.valueOf(picker.datePicker.getYear()) + "-"
                + String.valueOf(picker.datePicker.getMonth() + 1) + "-"
                + String.valueOf(picker.datePicker.getDayOfMonth());
        // Hour 9 and minute 5 become "9:5".
        String time = picker.timePicker.getCurrentHour() + ":"
                + picker.timePicker.getCurrentMinute();
        if (picker.listener != null) {
            picker.listener.onDateTimeSelected(date, time);
        }
        picker.dismiss();
    }
}
