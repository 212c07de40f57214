/*
 * Handles the server's reply to an alarm update: the waiting dialog is closed, a success is only
 * logged, and a failure shows the server's message as a short toast.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.alarm.AlarmBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.LogUtil;

/**
 * Handle server-side alarm update response
 */
class AlarmUpdateListener implements Response.Listener {

    final PageCountFragment fragment;

    AlarmUpdateListener(PageCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to String, so the request must deliver a string body.
        handleUpdateResult((String) response);
    }

    /**
     * Handle alarm update result
     *
     * @param response Server update response
     */
    public void handleUpdateResult(String response) {
        fragment.dismissWaitingDialog();
        // If parsing yields null, neither the log nor the toast happens.
        AlarmBean alarmBean = FastJsonHelper.fromJson(response, AlarmBean.class);
        if (alarmBean != null && alarmBean.isReturnSuccess()) {
            LogUtil.log("更新成功");
        } else if (alarmBean != null) {
            Toast.makeText(fragment.context, alarmBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
