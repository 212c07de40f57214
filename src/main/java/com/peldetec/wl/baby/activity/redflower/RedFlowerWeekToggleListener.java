/*
 * Week toggle handler: checked selects "last_week" and unchecked selects "current_week".
 */
package com.peldetec.wl.baby.activity.redflower;

import android.widget.CompoundButton;

class RedFlowerWeekToggleListener implements CompoundButton.OnCheckedChangeListener {
    final RedFlowerFragment fragment;

	RedFlowerWeekToggleListener(RedFlowerFragment redflowerfragment)
	{
		fragment = redflowerfragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(isChecked)
			fragment.weekMode = "last_week";
		else
			fragment.weekMode = "current_week";
		// The mode is written first, because both the relabelling and the reload read it from the
		// fragment.
		fragment.loadWeek(fragment.weekMode);
		fragment.loadFlowers(fragment.weekMode);
	}
}
