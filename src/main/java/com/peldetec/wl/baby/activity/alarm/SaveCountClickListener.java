/*
 * Checks the count screen when save is clicked and, if every check passes, builds an Alarm of type
 * 1 and hands it to uploadAlarm. Saving needs a non-empty name, isWithinLimit true, a countTimes
 * list and a non-zero countMinutes. When a check fails, the first one in the order name, total
 * length, limit picks the tip message. Reminder times are sorted as strings, the ring falls back
 * to "default", and countId decides between a new alarm and an update.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.view.View;

import com.peldetec.wl.baby.model.alarm.Alarm;

import java.util.ArrayList;
import java.util.Collections;

class SaveCountClickListener
  implements View.OnClickListener
{
  final AddCountActivity activity;

  SaveCountClickListener(AddCountActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The validation callback is set first, so any tip shown below closes on either choice.
    this.activity.tipDialog.setCallback(new ValidationDialogCallback(this));
    String title = this.activity.nameEdit.getText().toString();
    if ((!title.equals("")) && (this.activity.isWithinLimit()) && (this.activity.countTimes != null) && (this.activity.countMinutes != 0))
    {
      ArrayList times = new ArrayList();
      for (int i = 0; i < this.activity.countTimes.size(); i++)
        times.add("" + this.activity.countTimes.get(i));
      Collections.sort(times, new StringAscComparator(this));
      if (this.activity.ringPath == null)
        this.activity.ringPath = "default";
      Alarm alarm = new Alarm();
      alarm.setTitle(title);
      alarm.setType(1);
      alarm.setTime(times);
      alarm.setRing(this.activity.ringPath);
      alarm.setRing_duration(10);
      alarm.setOper_time(this.activity.currentTimeString());
      alarm.setStart_time(this.activity.currentTimeString());
      alarm.setTotal_len(this.activity.countMinutes);
      alarm.setRemain_duration(this.activity.countMinutes);
      // A new count always starts enabled; an edited one follows switchState, giving 1 when the
      // switch is on and 0 when it is off.
      if ((this.activity.switchState) && (this.activity.countId != null))
        alarm.setIs_start(1);
      else if (this.activity.countId == null)
        alarm.setIs_start(1);
      else if ((!this.activity.switchState) && (this.activity.countId != null))
        alarm.setIs_start(0);
      // oper_type 0 marks a new alarm, whose id comes from the server reply; oper_type 1 marks an
      // update of countId.
      if (this.activity.countId != null)
      {
        alarm.setOper_type(1);
        alarm.setId(Integer.parseInt(this.activity.countId));
      }
      else
      {
        alarm.setOper_type(0);
      }
      this.activity.uploadAlarm(alarm);
    }
    else if (title.equals(""))
    {
      this.activity.tipDialog.setMessage("请设置倒计时名称!");
      this.activity.tipDialog.showDialog(this.activity.fragmentManager, "count");
    }
    else if (this.activity.countMinutes == 0)
    {
      this.activity.tipDialog.setMessage("提醒时间不能比总时间长哦!");
      this.activity.tipDialog.showDialog(this.activity.fragmentManager, "count");
    }
    else if (!this.activity.isWithinLimit())
    {
      this.activity.tipDialog.setMessage("提醒时间不能比总时间长哦!");
      this.activity.tipDialog.showDialog(this.activity.fragmentManager, "count");
    }
  }
}
