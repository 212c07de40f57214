/*
 * Handles the reply to an alarm modification: closes RecordFragment's waiting dialog, parses
 * AlarmBackDataBean, logs success and shows the server's message on failure.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.alarm.AlarmBackDataBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.LogUtil;

class ModifyAlarmResponseListener implements Response.Listener {

    ModifyAlarmResponseListener(RecordFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object response) {
        handleModifyResponse((String) response);
    }

    public void handleModifyResponse(String response) {
        // Closed before parsing so it goes away whatever the reply is.
        host.dismissWaitingDialog();
        AlarmBackDataBean modifyBackBean = FastJsonHelper.fromJson(response, AlarmBackDataBean.class);
        if (modifyBackBean != null && modifyBackBean.isReturnSuccess()) {
            LogUtil.debug("修改闹钟成功");
        } else if (modifyBackBean != null) {
            // Reached only when the reply parsed but reported failure; a null bean shows nothing.
            Toast.makeText(host.context, modifyBackBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    final RecordFragment host;
}
