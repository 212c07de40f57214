/*
 * Opens the end-time picker for a running record and otherwise explains by toast why it can't.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.peldetec.wl.baby.activity.dialog.TimePickerPopup;

class StopClickListener implements View.OnClickListener {
    final CustomItemRecord record;

    StopClickListener(CustomItemRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // Only a record whose start is set (is_start 1) can take an end time.
        if (record.alarm.getIs_start() == 1) {
            record.timePicker = new TimePickerPopup(
                    (Activity) record.context, new EndTimeSetListener(this));
            record.timePicker.showAtLocation(((Activity) record.context)
                    .getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            // The placeholder start label means no start was ever chosen; any other text means the
            // record is already finished.
            if (record.startText.getText().equals("开始时间")) {
                record.tabFragment.showToast("请先输入开始时间！");
            } else {
                record.tabFragment.showToast("记录已经保存,不能更改！");
            }
        }
    }
}
