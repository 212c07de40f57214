/*
 * Handles the server reply to an alarm request: it parses the JSON into an AlarmBean, reports the
 * outcome in a toast and stores the returned alarms through the fragment's database manager.
 */
package com.peldetec.wl.baby.activity.player;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.alarm.AlarmBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;

import java.util.ArrayList;

class AlarmResponseListener implements Response.Listener<String> {
    final AlarmTabFragment fragment;

    AlarmResponseListener(AlarmTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // Closed first so the waiting dialog goes away on every outcome, including a reply that
        // fails to parse.
        fragment.dismissWaitingDialog();
        AlarmBean alarmBean = FastJsonHelper.fromJson(response, AlarmBean.class);
        if (alarmBean == null || !alarmBean.isReturnSuccess()) {
            // A reply that does not parse gives null and is dropped without any message.
            if (alarmBean != null) {
                Toast.makeText(fragment.activity, alarmBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.activity, "请求闹钟成功", Toast.LENGTH_SHORT).show();
            ArrayList<Alarm> alarms = (ArrayList) alarmBean.getItem();
            if (alarms != null && alarms.size() > 0) {
                for (int i = 0; i < alarms.size(); i++) {
                    // Alarms without a type are skipped, and each kept alarm is marked with
                    // oper_type 1 before it is saved.
                    if (alarms.get(i).getType() != null) {
                        alarms.get(i).setOper_type(1);
                        fragment.dbManager.saveAlarm(alarms.get(i));
                    }
                }
            }
        }
    }

}
