/*
 * Toggles one weekday in Repeatactivity's repeat list, keeping the row's look, the WeekRepeat
 * check flag and selectedDays at the row's position in step.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.graphics.Color;
import android.view.View;

import com.peldetec.wl.baby.model.alarm.WeekRepeat;

class WeekDayToggleListener implements View.OnClickListener {

    WeekDayToggleListener(Repeatactivity.WeekAdapter adapter, WeekRepeat repeat, Repeatactivity.WeekAdapter.WeekHolder holder, int position) {
        this.adapter = adapter;
        weekRepeat = repeat;
        weekHolder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Each tap flips the state: a checked row goes back to white with its icon hidden, and an
        // unchecked row gets the #F3FFDD highlight and a visible icon.
        if (weekRepeat.isCheck()) {
            weekHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            weekHolder.checkedIcon.setVisibility(View.INVISIBLE);
            weekRepeat.setIsCheck(false);
            // position must be a valid index into selectedDays, the array the done button returns
            // under "week".
            adapter.activity.selectedDays[position] = false;
        } else {
            weekHolder.itemView.setBackgroundColor(Color.parseColor("#F3FFDD"));
            weekHolder.checkedIcon.setVisibility(View.VISIBLE);
            weekRepeat.setIsCheck(true);
            adapter.activity.selectedDays[position] = true;
        }
    }

    final Repeatactivity.WeekAdapter adapter;
    final WeekRepeat weekRepeat;
    final Repeatactivity.WeekAdapter.WeekHolder weekHolder;
    final int position;
}
