/*
 * Sets the alarm tab fragment's toast layout to GONE, skipping the call if that view is null.
 */
package com.peldetec.wl.baby.activity.player;

import android.view.View;

class HideViewRunnable implements Runnable {
    final AlarmTabFragment fragment;

    HideViewRunnable(AlarmTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.toastLayout != null) {
            fragment.toastLayout.setVisibility(View.GONE);
        }
    }
}
