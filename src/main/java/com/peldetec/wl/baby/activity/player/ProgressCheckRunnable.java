package com.peldetec.wl.baby.activity.player;

class ProgressCheckRunnable implements Runnable {
    final FullScreenPlayerActivity activity;

    ProgressCheckRunnable(FullScreenPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sends message 3 only for status 196608. Any other status sends nothing.
        if (activity.getPlayerStatus() == 196608) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
