/*
 * Click listener that closes the AbortUsActivity it was built with by calling finish, whichever
 * view was clicked.
 */
package com.peldetec.wl.baby.activity.personal;

import android.view.View;

class AbortUsFinishListener implements View.OnClickListener {
	final AbortUsActivity activity;

	AbortUsFinishListener(AbortUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
