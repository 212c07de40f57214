/*
 * Volley success listener for a MainPagerActivity that parses the reply as a BaseObjest and clears
 * the locally stored statistics through dbManager only when parsing worked and the reply reports
 * success; otherwise the statistics are kept.
 */
package com.peldetec.wl.baby.activity.player;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.BaseObjest;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;

class RefreshOnSuccessListener implements Response.Listener {
    final MainPagerActivity activity;
    RefreshOnSuccessListener(MainPagerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Object response) {
        handleResponse((String)response);
    }
    public void handleResponse(String response) {
        BaseObjest object = FastJsonHelper.fromJson(response, BaseObjest.class);
        if (object != null && object.isReturnSuccess()) {
            activity.dbManager.clearStatistics();
        }
    }
}
