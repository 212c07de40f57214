/*
 * Click handler that ignores the clicked view and calls login() on the LoginActivity passed to its
 * constructor.
 */
package com.peldetec.wl.baby.activity.personal;

import android.view.View;

class ExitLoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ExitLoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.login();
	}
}
