/*
 * Volley success callback for a flower state change on the custom-event screen. After closing the
 * waiting dialog it parses the reply. On success it shows a toast and raises the shared
 * MyApplication.flowerStateChanged flag.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.BaseObjest;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.ToastUtil;

class FlowerCustomEventStateListener implements Response.Listener<String>
{
    final FlowerCustomEventActivity activity;

    FlowerCustomEventStateListener(FlowerCustomEventActivity flowercustomeventactivity)
    {
        activity = flowercustomeventactivity;
    }

    @Override
    public void onResponse(String response)
    {
        handleStateResult(response);
    }

    public void handleStateResult(String response)
    {
        activity.dismissWaitingDialog();
        BaseObjest object = FastJsonHelper.fromJson(response, BaseObjest.class);
        if(object != null && object.isReturnSuccess()){
            ToastUtil.showToast(activity, "改变小红花状态", Toast.LENGTH_SHORT);
            // RedFlowerFragment.onResume reads this flag, reloads its list and clears it, so the
            // week view picks up the change when the user returns to it.
            MyApplication.flowerStateChanged = true;
        }
    }
}
