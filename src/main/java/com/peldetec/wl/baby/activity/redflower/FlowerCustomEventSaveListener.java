/*
 * Volley success callback for saving a custom flower event. It dismisses the waiting dialog,
 * parses the reply as the shared BaseObjest result type and confirms a successful save with a
 * short toast.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.BaseObjest;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.ToastUtil;

class FlowerCustomEventSaveListener implements Response.Listener<String>
{
    final FlowerCustomEventActivity activity;

    FlowerCustomEventSaveListener(FlowerCustomEventActivity flowercustomeventactivity)
    {
        activity = flowercustomeventactivity;
    }

    @Override
    public void onResponse(String response)
    {
        handleSaveResult(response);
    }

    public void handleSaveResult(String response)
    {
        activity.dismissWaitingDialog();
        BaseObjest object = FastJsonHelper.fromJson(response, BaseObjest.class);
        // A null parse or a failed result shows nothing, so the user only sees the dialog close.
        if(object != null && object.isReturnSuccess()){
            ToastUtil.showToast(activity, "已保存", Toast.LENGTH_SHORT);
        }
    }
}
