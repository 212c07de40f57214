/*
 * Opens a centered time picker over the activity when a row's time text is tapped;
 * AlarmTimePickedListener handles the picked time for this row.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.view.Gravity;
import android.view.View;

class AlarmTimeEditClickListener implements View.OnClickListener {
    final AlarmTimeAdapter adapter;
    final AlarmTimeAdapter.AlarmTimeViewHolder holder;
    final int position;

    AlarmTimeEditClickListener(AlarmTimeAdapter adapter, AlarmTimeAdapter.AlarmTimeViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A new popup is built on every tap and replaces the adapter's previous pickerDialog
        // reference.
        adapter.pickerDialog = new com.peldetec.wl.baby.activity.dialog.TimePickerPopup(adapter.activity, new AlarmTimePickedListener(this));
        adapter.pickerDialog.showAtLocation(adapter.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
