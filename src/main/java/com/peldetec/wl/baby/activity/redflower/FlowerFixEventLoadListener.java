/*
 * Volley success callback for the fixed flower event request. It closes the waiting dialog and
 * parses a FlowerEventBean. It then either shows the bean and hides the prompt, or shows the
 * no-data prompt.
 */
package com.peldetec.wl.baby.activity.redflower;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.redflower.FlowerEventBean;

class FlowerFixEventLoadListener  implements Response.Listener<String>
{
    final FlowerFixEventActivity activity;

    FlowerFixEventLoadListener(FlowerFixEventActivity flowerfixeventactivity)
    {
        activity = flowerfixeventactivity;
    }

    @Override
    public void onResponse(String response)
    {
        handleFixEvent(response);
    }

    public void handleFixEvent(String response)
    {
        activity.dismissWaitingDialog();
        FlowerEventBean flowerrulebean = FastJsonHelper.fromJson(response, FlowerEventBean.class);
        // An unparseable body (null bean) and a server failure both end in the no-data prompt.
        if(flowerrulebean != null && flowerrulebean.isReturnSuccess()){
            activity.showFlowerEvent(flowerrulebean);
            activity.hidePromptFragment();
        }else
        {
            activity.showNoDataPrompt();
        }
    }
}
