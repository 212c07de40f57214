/*
 * Handles a time chosen in the picker that RepeatTimeClickListener opens. It formats the time,
 * appends it to the edit screen's time list, pushes the whole list back into the adapter and
 * refreshes the add-time label.
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.activity.dialog.TimePickerPopup;

class AddTimeSetListener implements TimePickerPopup.TimeSetListener {
    final RepeatTimeClickListener clickListener;

    AddTimeSetListener(RepeatTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(int hour, int min) {
        // Only the minute is zero-padded, so 7 and 5 become "7:05" and 14 and 30 become "14:30".
        if (min < 10) {
            clickListener.activity.addedTime = hour + ":0" + min;
            clickListener.activity.timeList.add(clickListener.activity.addedTime);
            clickListener.activity.timeAdapter.setTimes(clickListener.activity.timeList);
        } else {
            clickListener.activity.addedTime = hour + ":" + min;
            clickListener.activity.timeList.add(clickListener.activity.addedTime);
            clickListener.activity.timeAdapter.setTimes(clickListener.activity.timeList);
        }
        // Runs after either branch so the label always reflects the list that was just extended.
        clickListener.activity.refreshAddTimeLabel();
    }
}
