/*
 * Reacts to a countdown row's switch. Switching on resets the row's remaining seconds to the
 * alarm's full length, colours the row as active, starts a one-second Timer running CountdownTask,
 * marks the alarm started through the adapter and sends the alarm's details to CountService with
 * is_start 1. Switching off greys the row, cancels the Timer, resets the counter, sends is_start 0
 * to CountService and marks the alarm stopped. The holder's timer, task and remaining seconds are
 * shared with CountdownTask and CountdownHandler.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

/**
 * Enable/disable countdown
 */
class CountCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PageCountFragment.PageCountAdapter.CountHolder taskState;
    /**
     * Sent to CountService as the "all_time" string list; when it is null, switching on neither
     * starts the service nor shows the remaining time.
     */
    final ArrayList allTimes;
    final Handler handler;
    final PageCountFragment.PageCountAdapter owner;

    CountCheckedListener(PageCountFragment.PageCountAdapter owner, PageCountFragment.PageCountAdapter.CountHolder taskState,
                                ArrayList allTimes, Handler handler) {
        this.owner = owner;
        this.taskState = taskState;
        this.allTimes = allTimes;
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Intent intent = new Intent(owner.fragment.context, CountService.class);
            for (int i = 0; i < owner.fragment.alarms.size(); i++) {
                if (owner.fragment.alarms.get(i).getId() == taskState.alarmId) {
                    // Both the row's counter and the service get total_len minutes in seconds,
                    // e.g. 5 minutes gives 300.
                    taskState.remainingSeconds = owner.fragment.alarms.get(i).getTotal_len() * 60;
                    intent.putExtra("count_time", owner.fragment.alarms.get(i).getTotal_len() * 60);
                    intent.putStringArrayListExtra("all_time", allTimes);
                    intent.putExtra("path", owner.fragment.alarms.get(i).getRing());
                    intent.putExtra("id", owner.fragment.alarms.get(i).getId());
                    intent.putExtra("name", owner.fragment.alarms.get(i).getTitle());
                }
            }
            taskState.itemView.setBackgroundColor(Color.parseColor("#F3FFDD"));
            taskState.titleView.setTextColor(Color.parseColor("#4A4A4A"));
            taskState.totalTimeView.setTextColor(Color.parseColor("#4A4A4A"));
            taskState.remindTimesView.setTextColor(Color.parseColor("#4A4A4A"));
            // A timer is created only when the row has none, so a repeated switch-on does not
            // start a second ticker; an existing task is reused.
            if (taskState.tickTimer == null) {
                taskState.tickTimer = new Timer();
                if (taskState.tickTask == null) {
                    taskState.tickTask = new CountdownTask(owner, taskState, handler);
                }
                // No initial delay and a 1000 ms period, so the first remaining value shows at
                // once.
                taskState.tickTimer.schedule(taskState.tickTask, 0, 1000);
            }
            intent.putExtra("is_start", 1);
            Calendar mCal = Calendar.getInstance();
            long daySeconds = mCal.get(Calendar.DATE) * 24 * 3600
                    + mCal.get(Calendar.HOUR_OF_DAY) * 3600
                    + mCal.get(Calendar.MINUTE) * 60 + mCal.get(Calendar.SECOND);
            owner.startAlarmThread(taskState.alarmId, 1);
            if (allTimes != null) {
                owner.fragment.context.startService(intent);
                taskState.remainView.setVisibility(View.VISIBLE);
            }
        } else {
            taskState.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            taskState.titleView.setTextColor(Color.parseColor("#BABABA"));
            taskState.totalTimeView.setTextColor(Color.parseColor("#BABABA"));
            taskState.remindTimesView.setTextColor(Color.parseColor("#BABABA"));
            Intent intent = new Intent(owner.fragment.context, CountService.class);
            for (int i = 0; i < owner.fragment.alarms.size(); i++) {
                if (owner.fragment.alarms.get(i).getId() == taskState.alarmId) {
                    intent.putExtra("count_time", owner.fragment.alarms.get(i).getTotal_len() * 60);
                    intent.putStringArrayListExtra("all_time", allTimes);
                    intent.putExtra("path", owner.fragment.alarms.get(i).getRing());
                    intent.putExtra("id", owner.fragment.alarms.get(i).getId());
                    taskState.remainingSeconds = owner.fragment.alarms.get(i).getTotal_len() * 60;
                }
            }
            if (taskState.tickTimer != null) {
                if (taskState.tickTask != null) {
                    // The task reference is dropped so the next switch-on builds a new
                    // CountdownTask, as a TimerTask that was already scheduled cannot be scheduled
                    // on a new Timer.
                    taskState.tickTask = null;
                }
                taskState.tickTimer.cancel();
                taskState.tickTimer = null;
            }
            intent.putExtra("is_start", 0);
            // Unlike switch-on, the stop intent is sent even when allTimes is null.
            owner.fragment.context.startService(intent);
            owner.startAlarmThread(taskState.alarmId, 0);
            taskState.remainView.setVisibility(View.GONE);
        }
    }
}
