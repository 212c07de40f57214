/*
 * Ticks once per timer period: sends the row's remaining seconds to the handler, then counts down
 * by one; once the count is below zero it sends -2 and cancels the row's timer.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * Send countdown every second
 */
class CountdownTask extends TimerTask {

    final PageCountFragment.PageCountAdapter.CountHolder taskState;
    final Handler handler;
    final PageCountFragment.PageCountAdapter owner;

    CountdownTask(PageCountFragment.PageCountAdapter owner, PageCountFragment.PageCountAdapter.CountHolder taskState,
                  Handler handler) {
        this.owner = owner;
        this.taskState = taskState;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        // Starting from 2, the ticks send 2, 1, 0 and then -2.
        if (taskState.remainingSeconds >= 0) {
            message.what = (int) taskState.remainingSeconds;
        } else {
            message.what = -2;
            if (taskState.tickTimer != null) {
                if (taskState.tickTask != null) {
                    taskState.tickTask = null;
                }
                taskState.tickTimer.cancel();
                taskState.tickTimer = null;
            }
        }
        handler.sendMessage(message);
        taskState.remainingSeconds--;
    }
}
