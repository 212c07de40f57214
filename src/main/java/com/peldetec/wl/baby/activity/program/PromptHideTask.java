/*
 * Hides and empties the description screen's prompt view; showPrompt posts this task one second
 * after each message.
 */
package com.peldetec.wl.baby.activity.program;

import android.view.View;

class PromptHideTask implements Runnable {

    final ProgramDescActivity activity;

    PromptHideTask(ProgramDescActivity programdescactivity) {
        super();
        activity = programdescactivity;
    }

    @Override
    public void run() {
        if (activity.promptView != null) {
            activity.promptView.setVisibility(View.INVISIBLE);
            activity.promptView.setText("");
        }
    }

}
