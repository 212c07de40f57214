/*
 * Completes adding a record: once the server confirms creation, the locally built Alarm takes the
 * server-assigned id and is inserted into RecordFragment's list and views.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.alarm.AddAlarmBackData;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.alarm.AlarmBackDataBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;

import java.util.ArrayList;

class CreateRecordResponseListener implements Response.Listener {

    CreateRecordResponseListener(RecordFragment host, Alarm alarm) {
        this.host = host;
        this.alarm = alarm;
    }

    @Override
    public void onResponse(Object response) {
        handleAddResponse((String) response);
    }

    public void handleAddResponse(String response) {
        host.dismissWaitingDialog();
        AlarmBackDataBean backDataBean = FastJsonHelper.fromJson(response, AlarmBackDataBean.class);
        ArrayList<AddAlarmBackData> backDataList = new ArrayList();
        if (backDataBean != null && backDataBean.isReturnSuccess()) {
            backDataList = (ArrayList<AddAlarmBackData>) backDataBean.getAdd_ring_list();
            // The remote id comes from the first entry of add_ring_list, so a success reply must
            // carry at least one entry.
            alarm.setId((backDataList.get(0)).getRemote_id());
            Toast.makeText(host.context, "添加记录成功", Toast.LENGTH_SHORT).show();
            // Inserted at the front of host.alarms, then resetStartTime and addRecord run on that
            // same alarm in this order.
            host.alarms.add(0, alarm);
            host.resetStartTime(alarm);
            host.addRecord(alarm);
        } else if (backDataBean != null) {
            // A null bean, meaning an unparsable reply, leaves the list untouched and shows
            // nothing.
            Toast.makeText(host.context, backDataBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    final RecordFragment host;
    final Alarm alarm;
}
