/*
 * Sends message 3 to the full-screen player's handler only while the player state is
 * STATE_STARTED; it schedules nothing itself, so repeating the check is up to the caller.
 */
package com.peldetec.wl.baby.activity.player;

import com.peldetec.wl.baby.service.PlayerState;

class ProgressCheckRunnable implements Runnable {
    final FullScreenPlayerActivity activity;

    ProgressCheckRunnable(FullScreenPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.getPlayerStatus() == PlayerState.STATE_STARTED) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
