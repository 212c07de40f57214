/*
 * Reports the picker's current hour and minute to the listener, if there is one, and then closes
 * the popup.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.View;

class TimePickerConfirmListener implements View.OnClickListener {
    final TimePickerPopup popup;
    final TimePickerPopup.TimeSetListener listener;

    TimePickerConfirmListener(TimePickerPopup popup, TimePickerPopup.TimeSetListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        if (listener != null) {
            // getCurrentHour gives the hour in the 0 to 23 form, matching the 24-hour view the
            // popup enables.
            listener.onTimeSet(popup.timePicker.getCurrentHour(), popup.timePicker.getCurrentMinute());
        }
        popup.dismiss();
    }
}
