/*
 * Handles the server reply to an alarm upload from the count screen. A parsed, successful reply
 * gives the alarm its id and publishes it as MyApplication.timerAlarm, then saves statistics and
 * the local database row and finishes with RESULT_OK carrying position and title. A parsed failure
 * shows the server message as a toast. A reply that does not parse only closes the waiting dialog.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.alarm.AddAlarmBackData;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.alarm.AlarmBackDataBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;

import java.util.ArrayList;

class AlarmSaveResponseListener
  implements Response.Listener<String>
{
  final AddCountActivity activity;
  final Alarm alarm;

  AlarmSaveResponseListener(AddCountActivity activity, Alarm alarm)
  {
    this.activity = activity;
    this.alarm = alarm;
  }

  @Override
  public void onResponse(String response)
  {
    this.activity.dismissWaitingDialog();
    AlarmBackDataBean bean = FastJsonHelper.fromJson(response, AlarmBackDataBean.class);
    this.activity.dismissWaitingDialog();
    if ((bean != null) && (bean.isReturnSuccess()))
    {
      ArrayList<AddAlarmBackData> addRingList = (ArrayList)bean.getAdd_ring_list();
      // A new count (countId null) takes its id from the remote id of the first add_ring_list
      // entry; an edited count keeps its existing id, parsed from the countId string.
      if (this.activity.countId == null)
        this.alarm.setId(addRingList.get(0).getRemote_id());
      else
        this.alarm.setId(Integer.parseInt(this.activity.countId));
      // The id is set before saveStatistic and saveAlarm so both use the final id.
      MyApplication.timerAlarm = this.alarm;
      this.activity.saveStatistic(this.alarm);
      this.activity.dbManager.saveAlarm(this.alarm);
      Intent intent = new Intent(this.activity, PageCountFragment.class);
      Bundle bundle = new Bundle();
      bundle.putInt("position", this.activity.position);
      bundle.putString("count_back", this.alarm.getTitle());
      intent.putExtras(bundle);
      this.activity.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
    }
    else if (bean != null)
    {
      Toast.makeText(this.activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
    }
  }
}
