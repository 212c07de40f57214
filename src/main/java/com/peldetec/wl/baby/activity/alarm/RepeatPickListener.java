/*
 * Opens the repeat-day screen from the edit screen and passes the current repeatDays.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.view.View;

/**
 * 选择重复日期
 */
class RepeatPickListener implements View.OnClickListener {

    final EditAlarmActivity activity;

    RepeatPickListener(EditAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                Repeatactivity.class);
        intent.putExtra("repeat", activity.repeatDays);
        // Uses request code 1, the same as RepeatPickAltListener, so both clicks return to the
        // same result handling.
        activity.startActivityForResult(intent,
                1);
    }
}
