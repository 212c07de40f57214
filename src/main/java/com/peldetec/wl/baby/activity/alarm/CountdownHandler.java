/*
 * Updates one countdown row from CountdownTask messages: a non-negative what is the remaining
 * seconds, shown as HH:mm:ss, and a negative one ends the countdown by hiding the text, turning
 * the switch off and saving the alarm as stopped.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Update countdown UI when sent new seconds
 */
class CountdownHandler extends Handler {

    final PageCountFragment.PageCountAdapter.CountHolder taskState;
    final PageCountFragment.PageCountAdapter owner;

    CountdownHandler(PageCountFragment.PageCountAdapter owner, PageCountFragment.PageCountAdapter.CountHolder taskState) {
        this.owner = owner;
        this.taskState = taskState;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what >= 0) {
            // For 3725 seconds this gives 3725000 ms, formatted in GMT as 01:02:05, so the local
            // offset never shifts the shown time.
            long timeMills = msg.what * 1000;
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            String dateStr = format.format(Long.valueOf(timeMills));
            taskState.remainView.setText("剩余:" + dateStr);
        } else {
            taskState.remainView.setVisibility(View.GONE);
            // The listener is removed first so unchecking here does not run CountCheckedListener
            // and send another stop.
            taskState.countSwitch.setOnCheckedChangeListener(null);
            taskState.countSwitch.setChecked(false);
            if (owner.fragment.alarms != null) {
                for (int i = 0; i < owner.fragment.alarms.size(); i++) {
                    if (owner.fragment.alarms.get(i).getId() == taskState.alarmId) {
                        owner.fragment.alarms.get(i).setIs_start(0);
                        owner.fragment.dbManager.saveAlarm(owner.fragment.alarms.get(i));
                    }
                }
            }
        }
    }
}
