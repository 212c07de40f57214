/*
 * Hides the full-screen player's controls only if they are still visible, so running it after they
 * were already hidden does nothing.
 */
package com.peldetec.wl.baby.activity.player;

class HideControlsRunnable implements Runnable {
    final FullScreenPlayerActivity activity;

    HideControlsRunnable(FullScreenPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.controlsVisible) {
            activity.hideControls();
        }
    }
}
