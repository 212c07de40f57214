/*
 * Cancel button handler that closes its TimePickerPopup without reporting any time.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.View;

class TimePickerCancelListener implements View.OnClickListener {

    final TimePickerPopup popup;

    TimePickerCancelListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
