/*
 * Click listener that closes the UserInfoActivity it was built with by calling finish.
 */
package com.peldetec.wl.baby.activity.personal;

import android.view.View;

class UserInfoCloseListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoCloseListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
