/*
 * Checks a reminder offset, picked in hours and minutes, against the adapter's total duration; it
 * then either shows a message or stores the offset in minutes for the row.
 */
package com.peldetec.wl.baby.activity.adapter;

class ReminderDurationListener implements com.peldetec.wl.baby.activity.dialog.CountTimePopup.CountTimeSelectListener {
    final ReminderEditClickListener parent;

    ReminderDurationListener(ReminderEditClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTimeSelected(int hours, int minutes) {
        StringBuilder builder = new StringBuilder("剩余");
        builder.append((hours * 60) + minutes).append("分钟时");
        String remind = builder.toString();
        // With a total of 30, 0h20 is stored, 0h30 gives the equal message, 1h0 gives the too-long
        // one and 0h0 gives the zero one. Equality is tested first, so a zero pick against a zero
        // total shows the equal message.
        if ((hours * 60) + minutes >= parent.adapter.totalDuration || (hours * 60) + minutes == 0) {
            if ((hours * 60) + minutes == parent.adapter.totalDuration) {
                parent.adapter.showMessage("提醒时间和总时长相等哦!");
            } else
            if ((hours * 60) + minutes == 0) {
                parent.adapter.showMessage("提醒时间不要设为0哦!");
            } else {
                parent.adapter.showMessage("提醒时间不能比总时长长哦!");
            }
        } else {
            // Updates the list, countActivity and the row text directly, without notifying this
            // adapter.
            parent.adapter.durations.set(parent.position, (hours * 60) + minutes);
            parent.adapter.countActivity.setCountTimes(parent.adapter.durations);
            parent.holder.durationText.setText(remind);
        }
    }
}
