/*
 * Date picker callback that writes the chosen date into the UserInfoActivity birthday text and
 * marks the birthday as changed. The selected time is ignored.
 */
package com.peldetec.wl.baby.activity.personal;

import com.peldetec.wl.baby.activity.dialog.DateTimeSelectListener;

class BirthdayPickListener implements DateTimeSelectListener {
	final UserInfoActivity activity;

	BirthdayPickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateTimeSelected(String date, String time) {
		activity.birthdayText.setText(date);
		activity.birthdayChanged=true;

	}
}
