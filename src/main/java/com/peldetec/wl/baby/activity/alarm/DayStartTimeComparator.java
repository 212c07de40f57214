/*
 * Orders DayDate objects by ascending start time.
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.model.alarm.DayDate;

import java.util.Comparator;

class DayStartTimeComparator implements Comparator {

	final ChartActivity chartActivity;

	DayStartTimeComparator(final ChartActivity act) {
		chartActivity = act;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareStartTime((DayDate) lhs, (DayDate) rhs);
	}

	public int compareStartTime(DayDate lhs, DayDate rhs) {
		// Compares the values instead of subtracting them, so the sign stays correct even for
		// values far apart.
		return lhs.getStart_time() > rhs.getStart_time() ? 1: lhs.getStart_time() == rhs.getStart_time() ? 0 : -1;
	}
}
