/*
 * Task that toggles the soft keyboard for SuggestFeedbackActivity. The activity posts it one
 * second after creation and removes it in onDestroy. A zero show flag with HIDE_NOT_ALWAYS shows
 * the keyboard when it is hidden.
 */
package com.peldetec.wl.baby.activity.personal;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
	final SuggestFeedbackActivity activity;

	ShowKeyboardRunnable(SuggestFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
