/*
 * Confirm button handler for CountTimePopup. It reports both wheels' selected items to the
 * caller's listener, if one was given, and then closes the popup in either case.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.View;

class CountTimeConfirmListener implements View.OnClickListener {
    final CountTimePopup popup;
    final CountTimePopup.CountTimeSelectListener listener;

    CountTimeConfirmListener(CountTimePopup popup, CountTimePopup.CountTimeSelectListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onTimeSelected(popup.hourLoop.getSelectedItem(), popup.minuteLoop.getSelectedItem());
        }
        this.popup.dismiss();
    }
}
