package com.peldetec.wl.baby.activity.player;

import android.os.Message;

class ProgressTickTask implements Runnable {
    final FullScreenPlayerActivity activity;
    ProgressTickTask(FullScreenPlayerActivity activity) {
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
