/*
 * Handles the server's reply to an alarm update sent by RecordFragment: it closes the waiting
 * dialog, parses the JSON into AlarmBean, and shows something to the user only when the reply
 * reports failure.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.alarm.AlarmBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.LogUtil;

class AlarmUpdateResponseListener implements Response.Listener {

    AlarmUpdateResponseListener(RecordFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object response) {
        handleAlarmUpdateResponse((String) response);
    }

    public void handleAlarmUpdateResponse(String response) {
        // Dismissed first so the dialog closes on every outcome, including an unparsable reply
        // where nothing else happens.
        host.dismissWaitingDialog();
        AlarmBean alarmBean = FastJsonHelper.fromJson(response, AlarmBean.class);
        if (alarmBean != null && alarmBean.isReturnSuccess()) {
            LogUtil.debug("更新成功");
        } else if (alarmBean != null) {
            Toast.makeText(host.context, alarmBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    final RecordFragment host;
}
