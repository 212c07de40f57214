/*
 * Handles the reply to saving record data: closes RecordFragment's waiting dialog, parses
 * RecordUpDateBean and reports the outcome.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.alarm.RecordUpDateBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.LogUtil;

class RecordUpdateResponseListener implements Response.Listener {

    /**
     * saveToast decides whether a successful save is also announced through the tab fragment's message view.
     */
    RecordUpdateResponseListener(RecordFragment host, boolean saveToast) {
        this.host = host;
        this.saveToast = saveToast;
    }

    @Override
    public void onResponse(Object response) {
        handleRecordUpdateResponse((String) response);
    }

    /**
     * There are three outcomes. Success is logged and, when saveToast is set, announced through
     * the tab fragment. A parsed failure shows the server's message. An unparsable reply shows a
     * generic save-failed toast, so unlike the alarm listeners here, a null bean is not silent.
     */
    public void handleRecordUpdateResponse(String response) {
        host.dismissWaitingDialog();
        RecordUpDateBean recordUpdateBean = FastJsonHelper.fromJson(response, RecordUpDateBean.class);
        if (recordUpdateBean != null && recordUpdateBean.isReturnSuccess()) {
            LogUtil.debug("更新记录数据成功");
            if (saveToast) {
                host.tabFragment.showToast("记录保存成功！");
            }
        } else if (recordUpdateBean != null) {
            Toast.makeText(host.context, recordUpdateBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(host.context, "保存记录数据失败", Toast.LENGTH_SHORT).show();
        }
    }

    final RecordFragment host;
    final boolean saveToast;
}
