/*
 * Opens the ring list for the alarm edit screen with the current ring path.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.view.View;

/**
 * 选择铃声布局的单击事件
 */
class EditRingClickListener implements View.OnClickListener {
    final EditAlarmActivity activity;

    EditRingClickListener(EditAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                SoundRecordActivity.class);
        intent.putExtra("ring_path", activity.ringPath);
        // Request code 0 marks the ring result, which SoundRecordActivity returns under
        // "count_path".
        activity.startActivityForResult(intent, 0);
    }
}
