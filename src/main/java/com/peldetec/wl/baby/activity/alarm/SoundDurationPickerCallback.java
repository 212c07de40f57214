package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.activity.dialog.CountTimePopup;

class SoundDurationPickerCallback implements CountTimePopup.CountTimeSelectListener {

    SoundDurationPickerCallback(CountAddClickListener countaddclicklistener) {
        owner = countaddclicklistener;
    }

    @Override
    public void onTimeSelected(int hour, int minute) {
        // A zero duration (0 h 0 min) is refused with a warning and not stored.
        if (hour == 0 && minute == 0) {
            owner.activity.warningDialog.setMessage("时间长度不能为0哦!");
            owner.activity.warningDialog.setCallback(new OuterDialogCallback(this));
            owner.activity.warningDialog.show(owner.activity.fragmentManager, "count");
        } else {
            // Duration in minutes, e.g. 1 h 30 min gives 90. It is shown with a minutes label and
            // synced for the current alarm.
            owner.activity.durationMinutes = hour * 60 + minute;
            String s = (new StringBuilder()).append(owner.activity.durationMinutes).append("分钟").toString();
            owner.activity.durationText.setText(s);
            owner.activity.recordFragment.syncAlarmOperation(owner.activity.alarm, owner.activity.durationMinutes);
        }
    }

    final CountAddClickListener owner;
}
