/*
 * Cancel button handler for DatePickerPopup: it closes the popup and reports nothing to the
 * date-time listener.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {
    final DatePickerPopup popup;
    DatePickerCancelListener(DatePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
    }
}
