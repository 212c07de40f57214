/*
 * Opens the start-time picker for a record row while the record is still editable, and otherwise
 * explains by toast why it can't be changed.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.peldetec.wl.baby.activity.dialog.TimePickerPopup;

class AlarmStartClickListener implements View.OnClickListener {
    final CustomItemRecord record;

    AlarmStartClickListener(CustomItemRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // started is true only before a start time is chosen; StartTimeSetListener clears it and
        // EndCountDownTimer sets it again.
        if (record.started) {
            record.timePicker = new TimePickerPopup(
                    (Activity) record.context, new StartTimeSetListener(this));
            record.timePicker.showAtLocation(
                    ((Activity) record.context).getWindow()
                            .getDecorView(),
                    Gravity.CENTER, 0, 0);
        } else {
            // is_start 1 means a start time is already set and the record is running; any other
            // value is treated as an already saved record.
            if (record.alarm.getIs_start() == 1) {
                record.tabFragment.showToast("开始时间已选择,不能更改！");
            } else {
                record.tabFragment.showToast("记录已经保存,不能更改！");
            }
        }
    }
}
