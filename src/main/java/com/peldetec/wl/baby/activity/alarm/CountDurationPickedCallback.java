package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.activity.dialog.CountTimePopup;

class CountDurationPickedCallback implements CountTimePopup.CountTimeSelectListener {

    CountDurationPickedCallback(AddCountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSelected(int hour, int minute) {
        // A zero duration (0 h 0 min) is refused with a warning and not stored.
        if (hour == 0 && minute == 0) {
            owner.activity.tipDialog.setMessage("时间长度不能为0哦!");
            owner.activity.tipDialog.setCallback(new ZeroDurationDialogCallback(this));
            owner.activity.tipDialog.show(owner.activity.fragmentManager, "count");
        } else {
            // Duration in minutes, e.g. 1 h 30 min gives 90. It is shown with a minutes label and
            // passed to the reminder list as its total.
            owner.activity.countMinutes = hour * 60 + minute;
            owner.activity.countTimeText.setText((new StringBuilder()).append(owner.activity.countMinutes).append("分钟").toString());
            owner.activity.timeAdapter.setData(owner.activity.countTimes, owner.activity.countMinutes);
        }
    }

    final AddCountClickListener owner;
}
