/*
 * Handles the save-reward response for UpdateRewardActivity. On success it returns the text of
 * rewardEdit as the "custom_award" extra with RESULT_OK and finishes. A null parse or a failure
 * shows a retry toast and leaves the screen open.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.BaseObjest;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.ToastUtil;

class CustomRewardResponseListener implements Response.Listener<String>
{
    final UpdateRewardActivity activity;

    CustomRewardResponseListener(UpdateRewardActivity updaterewardactivity)
    {
        activity = updaterewardactivity;
    }

    @Override
    public void onResponse(String response)
    {
        BaseObjest object = FastJsonHelper.fromJson(response, BaseObjest.class);
        if(object != null && object.isReturnSuccess()){
            Intent intent = new Intent();
            // The text is read when the response arrives, so any edits made while the request was
            // running are returned.
            intent.putExtra("custom_award", activity.rewardEdit.getText().toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }else
        {
            ToastUtil.show(activity, "保存失败，请重试..");
        }
    }
}
