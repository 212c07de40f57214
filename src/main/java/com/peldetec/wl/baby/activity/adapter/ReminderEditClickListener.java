/*
 * Opens a centered duration popup when a reminder row is tapped; the choice goes to
 * ReminderDurationListener along with this row's position and holder.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.view.Gravity;
import android.view.View;

class ReminderEditClickListener implements View.OnClickListener {
    final CountTimeAdapter adapter;
    final int position;
    final CountTimeAdapter.ReminderViewHolder holder;

    ReminderEditClickListener(CountTimeAdapter adapter, int position, CountTimeAdapter.ReminderViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.popup = new com.peldetec.wl.baby.activity.dialog.CountTimePopup(1, adapter.activity, new ReminderDurationListener(this));
        // Focusability is set before showing so that it takes effect for this display.
        adapter.popup.setFocusable(true);
        adapter.popup.showAtLocation(adapter.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
