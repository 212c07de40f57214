/*
 * Refresh-button listener that forwards the click to the prompt fragment's onRetry.
 */
package com.peldetec.wl.baby.activity.base;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final BaseNetPromptFragment fragment;

    RetryClickListener(final BaseNetPromptFragment prompt) {
        fragment = prompt;
    }

    @Override
    public void onClick(View v) {
        fragment.onRetry();
    }

}
