/*
 * Handles the server reply after an alarm is added or edited. It parses the JSON into
 * AlarmBackDataBean and closes the activity's waiting dialog. On success it gives the alarm its
 * id, stores it in the shared MyApplication.alarm field, saves statistics and a database row, then
 * returns the list position and title to the caller and finishes the activity. A failed reply that
 * still parses shows the server message as a toast. A reply that cannot be parsed only closes the
 * dialog.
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
import com.peldetec.wl.baby.util.LogUtil;

import java.util.ArrayList;

class AddAlarmResponseListener implements Response.Listener
{
    final private EditAlarmActivity activity;
    final private Alarm alarm;

    AddAlarmResponseListener(EditAlarmActivity activity, Alarm alarm)
    {
        this.activity = activity;
        this.alarm = alarm;
    }

    @Override
    public void onResponse(Object response)
    {
        // The cast assumes the request delivers its body as a String; any other type throws
        // ClassCastException here.
        handleAddResponse((String) response);
    }

    /**
     * Json数据解析方法
     *
     * @param response
     */
    public void handleAddResponse(String response)
    {

        LogUtil.log("返回值"+response);
        //解析服务器返回的数据
        AlarmBackDataBean result = FastJsonHelper.fromJson(
                response,
                AlarmBackDataBean.class
        );

        // Placed before any branch, so the dialog closes whether the reply succeeds, fails or
        // cannot be parsed.
        activity.dismissWaitingDialog();

        ArrayList<AddAlarmBackData> add_ring_list = new ArrayList<>();

        if (result != null && result.isReturnSuccess())
        {
            add_ring_list = (ArrayList<AddAlarmBackData>) result.getAdd_ring_list();

            // A null ringId marks a new alarm, whose id comes from the first entry of
            // add_ring_list, so a successful reply for a new alarm must carry at least one entry.
            if (activity.ringId == null)
            {
                //如果是新建闹钟，则保存服务器返回的标识id
                alarm.setId(add_ring_list.get(0).getRemote_id());
            }
            else
            {
                //如果是修改闹钟，则直接将原id设置
                alarm.setId(Integer.parseInt(activity.ringId));
            }

            // MyApplication.alarm is a static field shared across the app; it is set only after
            // the id is assigned, so readers see the alarm with its final id.
            MyApplication.alarm = alarm;

            //将新建闹钟数据保存数据库
            activity.saveStatistic(alarm);
            activity.dbManager.saveAlarm(alarm);

            Intent backIntent = new Intent(activity, PageAlarmFragment.class);

            //将新数据添加至意图对象
            Bundle bundle = new Bundle();
            // position is the index the list screen sent in (EditAlarmClickListener passes the
            // alarm's index in the fragment list), so the caller can update that row.
            bundle.putInt("position", activity.position);
            bundle.putString("alarm_back", alarm.getTitle());
            backIntent.putExtras(bundle);

            //返回闹钟数据至设置闹铃的父控件
            activity.setResult(Activity.RESULT_OK, backIntent);
            activity.finish();
        }
        else if (result != null)
        {
            //返回错误信息
            Toast.makeText(
                    activity.getApplicationContext(),
                    result.getMsg(),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
