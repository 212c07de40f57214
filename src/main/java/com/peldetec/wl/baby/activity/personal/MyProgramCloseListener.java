/*
 * Click listener that closes the MyProgramActivity it was built with by calling finish.
 */
package com.peldetec.wl.baby.activity.personal;

import android.view.View;

class MyProgramCloseListener implements View.OnClickListener {
	final MyProgramActivity activity;

	MyProgramCloseListener(MyProgramActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
