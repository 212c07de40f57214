package com.peldetec.wl.baby.activity.alarm;

import com.android.volley.Response;
import com.peldetec.wl.baby.util.LogUtil;

/**
 * 同步成功回调
 */
class SyncResponseListener implements Response.Listener {
    final CountService service;

    SyncResponseListener(CountService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to String before it is passed on.
        showSyncSuccess((String) response);
    }

    public void showSyncSuccess(String result) {
        // The result text is not read; only a fixed success message is logged.
        LogUtil.log("同步成功");
    }
}
