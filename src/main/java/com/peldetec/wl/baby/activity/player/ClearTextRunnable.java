/*
 * Hides the full-screen player's prompt text view and clears its text; if the view field is null,
 * nothing happens.
 */
package com.peldetec.wl.baby.activity.player;

import android.view.View;

class ClearTextRunnable implements Runnable {
    final FullScreenPlayerActivity activity;

    ClearTextRunnable(FullScreenPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.promptTextView != null) {
            activity.promptTextView.setVisibility(View.INVISIBLE);
            activity.promptTextView.setText("");
        }
    }
}
