/*
 * Increments the activity's pagerPosition, then sends the new index as arg1 of a message with what
 * 4 to the activity's handler. The increment happens even when handler is null.
 */
package com.peldetec.wl.baby.activity.player;

import android.os.Message;

class FullScreenPageAdvanceTask implements Runnable {
    final FullScreenPlayerActivity activity;
    FullScreenPageAdvanceTask(FullScreenPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.arg1 = ++activity.pagerPosition;
        msg.what = 4;
        if (activity.handler != null) {
            activity.handler.sendMessage(msg);
        }
    }
}
