/*
 * Maps the checked radio button in the gender group onto UserInfoActivity.gender: 1 for the boy
 * button and 2 for any other checked id.
 */
package com.peldetec.wl.baby.activity.personal;

import android.widget.RadioGroup;

import com.peldetec.wl.baby.R;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final UserInfoActivity activity;

	GenderCheckedListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_boy) {
			activity.gender = 1;
		} else {
			activity.gender = 2;
		}
	}
}
