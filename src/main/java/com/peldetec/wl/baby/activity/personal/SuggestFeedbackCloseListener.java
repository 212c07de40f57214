/*
 * Click listener that closes the SuggestFeedbackActivity it was built with by calling finish.
 */
package com.peldetec.wl.baby.activity.personal;

import android.view.View;

class SuggestFeedbackCloseListener implements View.OnClickListener {
	final SuggestFeedbackActivity activity;

	SuggestFeedbackCloseListener(SuggestFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
