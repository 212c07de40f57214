package com.peldetec.wl.baby.activity.alarm;

import android.view.Gravity;
import android.view.View;

import com.peldetec.wl.baby.activity.dialog.TimePickerPopup;

class RepeatTimeClickListener implements View.OnClickListener {
    final EditAlarmActivity activity;

    RepeatTimeClickListener(EditAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Called before the picker opens. Each click creates a new popup and replaces the
        // reference in timePicker.
        activity.hideSoftInput();
        activity.timePicker = new TimePickerPopup(
                activity, new AddTimeSetListener(this));
        activity.timePicker.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
