/*
 * Runnable that clears a MainPagerActivity's exit-pending flag and drops its exitExecutor
 * reference.
 */
package com.peldetec.wl.baby.activity.player;

class ResetStateTask implements Runnable {
    final MainPagerActivity activity;
    ResetStateTask(MainPagerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.exitPending = false;
        activity.exitExecutor = null;
    }
}
