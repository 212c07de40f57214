/*
 * Runnable that toggles the soft keyboard through InputMethodManager. toggleSoftInput shows the
 * keyboard when it is hidden and hides it when it is shown, so running it twice returns to the
 * starting state.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class UpdateRewardShowKeyboardTask implements Runnable {
    final UpdateRewardActivity activity;

    UpdateRewardShowKeyboardTask(UpdateRewardActivity updaterewardactivity)
    {
        activity = updaterewardactivity;
    }

    @Override
    public void run()
    {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
