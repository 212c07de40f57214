/*
 * Runnable that hides the PlayHistoryActivity's prompt view by setting it to GONE, and does
 * nothing while that view is null.
 */
package com.peldetec.wl.baby.activity.player;

import android.view.View;

class HideViewTask implements Runnable {
    final PlayHistoryActivity activity;
    HideViewTask(PlayHistoryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.promptView != null) {
            activity.promptView.setVisibility(View.GONE);
        }
    }
}
