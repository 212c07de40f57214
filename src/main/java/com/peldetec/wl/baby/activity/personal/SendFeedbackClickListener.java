/*
 * Send button handler that passes the feedback box's current text to
 * SuggestFeedbackActivity.submitFeedback, which validates it and posts the request.
 */
package com.peldetec.wl.baby.activity.personal;

import android.view.View;

class SendFeedbackClickListener implements View.OnClickListener {
	final SuggestFeedbackActivity activity;

	SendFeedbackClickListener(SuggestFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitFeedback(activity.feedbackInput.getText().toString());
	}
}
