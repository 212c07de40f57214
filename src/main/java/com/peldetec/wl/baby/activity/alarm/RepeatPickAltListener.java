/*
 * Opens the repeat-day picker with the days currently set on the edit screen.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.view.View;

/**
 * 点击重复天数
 */
class RepeatPickAltListener implements View.OnClickListener {

    final EditAlarmActivity activity;

    RepeatPickAltListener(EditAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                Repeatactivity.class);
        intent.putExtra("repeat", activity.repeatDays);
        // Request code 1 identifies the repeat-day result, separate from the ring result on code
        // 0.
        activity.startActivityForResult(intent,
                1);
    }
}
