/*
 * Cancel button handler for CountTimePopup: it closes the popup without notifying the
 * time-selection listener.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.View;

class CountTimeCancelListener implements View.OnClickListener {
    final CountTimePopup popup;

    CountTimeCancelListener(CountTimePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
    }
}
