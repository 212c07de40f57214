/*
 * Checks a picked reminder time, in minutes, against the count's total countMinutes. A time above
 * 0 and below the total is added to countTimes and the adapter is refreshed; any other time shows
 * a tip. The add-time label is refreshed in every case.
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.activity.dialog.CountTimePopup;

class TimePickedCallback
  implements CountTimePopup.CountTimeSelectListener
{
  final AddTimeClickListener owner;

  TimePickedCallback(AddTimeClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onTimeSelected(int hours, int minutes)
  {
    // For example, with countMinutes 90, 1 h 15 min gives 75 and is added, 1 h 30 min equals 90,
    // and 2 h gives 120, which exceeds it.
    if ((hours * 60 + minutes < this.owner.activity.countMinutes) && (hours * 60 + minutes != 0))
    {
      this.owner.activity.countTimes.add(Integer.valueOf(hours * 60 + minutes));
      this.owner.activity.timeAdapter.setData(this.owner.activity.countTimes, this.owner.activity.countMinutes);
    }
    else if (hours * 60 + minutes == this.owner.activity.countMinutes)
    {
      this.owner.activity.showTip("提醒时间不要和总时长相等哦!");
    }
    else if (hours * 60 + minutes == 0)
    {
      this.owner.activity.showTip("提醒时间不要设为0哦!");
    }
    else
    {
      this.owner.activity.showTip("提醒时间不能比总时长长哦!");
    }
    this.owner.activity.updateAddTimeLabel();
  }
}
