/*
 * Turns a server alarm-list response into entries of the fragment's alarms list, keeping only type
 * 1 items, then picks the prompt and hands the list to the adapter. In reset mode every kept item
 * is stopped and given the "default" ring; otherwise a started item whose countdown has already
 * elapsed is stopped. The list is appended to and never cleared here, so earlier entries stay.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.alarm.AlarmBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;

import java.util.List;

/**
 * Handle server-side alarm list response
 */
class AlarmListLoadListener implements Response.Listener {

    /**
     * When true, every loaded countdown is stored as stopped with the default ring instead of
     * keeping its server state.
     */
    final boolean resetMode;
    final PageCountFragment fragment;

    AlarmListLoadListener(PageCountFragment fragment, boolean resetMode) {
        this.fragment = fragment;
        this.resetMode = resetMode;
    }

    @Override
    public void onResponse(Object response) {
        handleAlarmList((String) response);
    }

    /**
     * Handle alarm list response
     *
     * @param response Server alarm list response
     */
    public void handleAlarmList(String response) {
        fragment.dismissWaitingDialog();
        AlarmBean alarmBean = FastJsonHelper.fromJson(response, AlarmBean.class);
        if (alarmBean != null && alarmBean.isReturnSuccess()) {
            List<Alarm> list = alarmBean.getItem();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // The null check comes first because comparing a null Integer with 1 would
                    // throw when unboxing.
                    if (list.get(i).getType() != null && list.get(i).getType() == 1) {
                        if (resetMode) {
                            list.get(i).setIs_start(0);
                            list.get(i).setRing("default");
                        } else if (list.get(i).getIs_start() == 1 && list.get(i).getTime() != null) {
                            // Stop countdowns whose time has already run out
                            try {
                                // Remaining seconds are total_len minutes times 60 minus
                                // fragment.secondsBetween(now, start time); for 10 minutes that is
                                // 600, and a result of 650 gives -50, which stops the alarm.
                                if (0 >= list.get(i).getTotal_len() * 60
                                        - fragment.secondsBetween(fragment.currentTimeString(),
                                        list.get(i).getStart_time()))
                                    list.get(i).setIs_start(0);
                            } catch (Exception e) {
                                // Any exception in the computation also leaves the alarm stopped.
                                list.get(i).setIs_start(0);
                                e.printStackTrace();
                            }
                        }
                        fragment.alarms.add(list.get(i));
                    }
                }
            }
        } else if (alarmBean != null) {
            Toast.makeText(fragment.context, alarmBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
        if (fragment.alarms != null && fragment.alarms.size() > 0) {
            fragment.hidePromptFragment();
        } else {
            fragment.showNoDataPrompt();
        }
        fragment.adapter.setAlarms(fragment.alarms);
    }
}
