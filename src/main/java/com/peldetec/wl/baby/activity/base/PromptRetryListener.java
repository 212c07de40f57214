/*
 * Refresh-button listener that forwards the click to the prompt activity's onRetry.
 */
package com.peldetec.wl.baby.activity.base;

import android.view.View;

class PromptRetryListener implements View.OnClickListener {

    final BaseNetPromptActivity activity;

    PromptRetryListener(final BaseNetPromptActivity baseNetPromptActivity) {
        activity = baseNetPromptActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onRetry();
    }
}
