/*
 * Volley success callback for a rule update on the fixed-event screen. It closes the waiting
 * dialog and reports success or failure with a toast. On failure it logs the server message when
 * the reply parsed. It then finishes the activity in either case.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.BaseObjest;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.LogUtil;
import com.peldetec.wl.baby.util.ToastUtil;

class FlowerFixEventUpdateListener implements Response.Listener<String>
{
    final FlowerFixEventActivity activity;

    FlowerFixEventUpdateListener(FlowerFixEventActivity flowerfixeventactivity)
    {
        activity = flowerfixeventactivity;
    }

    @Override
    public void onResponse(String response)
    {
        handleUpdateResult(response);
    }

    public void handleUpdateResult(String response)
    {
        activity.dismissWaitingDialog();
        BaseObjest object = FastJsonHelper.fromJson(response, BaseObjest.class);
        if(object != null && object.isReturnSuccess()){
            ToastUtil.showToast(activity, "更新规则成功", Toast.LENGTH_SHORT);
        }else
        {
            ToastUtil.showToast(activity, "更改规则失败", Toast.LENGTH_SHORT);
            // A null object means the body did not parse, so there is no message to log.
            if(object != null)
                LogUtil.log(object.getMsg());
        }
        // Finishing on both outcomes means a failed update still leaves the screen; the user
        // learns of the failure only from the toast.
        activity.finish();
    }
}
