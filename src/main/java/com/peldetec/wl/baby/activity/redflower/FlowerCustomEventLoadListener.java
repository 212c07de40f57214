/*
 * Volley success callback for loading a custom flower event. It dismisses the waiting dialog,
 * parses the body into a FlowerEventBean and hands it to the activity for display.
 */
package com.peldetec.wl.baby.activity.redflower;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.redflower.FlowerEventBean;

class FlowerCustomEventLoadListener implements Response.Listener<String>
{
    final FlowerCustomEventActivity activity;

    FlowerCustomEventLoadListener(FlowerCustomEventActivity flowercustomeventactivity)
    {
        activity = flowercustomeventactivity;
    }

    @Override
    public void onResponse(String response)
    {
        handleFlowerEvent(response);
    }

    public void handleFlowerEvent(String response)
    {
        activity.dismissWaitingDialog();
        FlowerEventBean bean = FastJsonHelper.fromJson(response, FlowerEventBean.class);
        // Only a parsed bean flagged as successful is shown; otherwise the dialog closes and the
        // screen is left as it was.
        if(bean != null && bean.isReturnSuccess()){
            activity.showFlowerEvent(bean);
        }
    }
}
