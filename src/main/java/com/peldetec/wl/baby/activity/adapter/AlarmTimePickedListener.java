/*
 * Turns a picked hour and minute into text, shows it in the row and stores it at the row's
 * captured position, then passes the list to the edit screen.
 */
package com.peldetec.wl.baby.activity.adapter;

class AlarmTimePickedListener implements com.peldetec.wl.baby.activity.dialog.TimePickerPopup.TimeSetListener {
    final AlarmTimeEditClickListener editClick;

    AlarmTimePickedListener(AlarmTimeEditClickListener editClick) {
        this.editClick = editClick;
    }

    @Override
    public void onTimeSet(int hour, int minutes) {
        String timePerformat;
        // Only minutes are padded: 7 and 5 give 7:05, while 14 and 30 give 14:30.
        if (minutes < 10) {
            timePerformat = hour + ":0" + minutes;
        } else {
            timePerformat  = hour + ":" + minutes;
        }

        editClick.holder.alarmTimeText.setText(timePerformat);
        editClick.adapter.times.set(editClick.position, timePerformat);

        editClick.adapter.alarmActivity.setTimeList(editClick.adapter.times);
    }
}
