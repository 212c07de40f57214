/*
 * Volley success callback for the awards request. It closes the waiting dialog and parses the body
 * with FastJsonHelper into an AwardsBean. It then either shows the awards and hides the prompt, or
 * shows the no-data prompt.
 */
package com.peldetec.wl.baby.activity.redflower;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.redflower.AwardsBean;

class AwardsLoadListener implements Response.Listener<String>
{
    final AwardsActivity activity;

    AwardsLoadListener(AwardsActivity awardsactivity)
    {
        activity = awardsactivity;
    }

    @Override
    public void onResponse(String response)
    {
        handleAwards(response);
    }

    public void handleAwards(String response)
    {
        activity.dismissWaitingDialog();
        AwardsBean bean = FastJsonHelper.fromJson(response, AwardsBean.class);
        // An unparseable body (null bean) and a server-reported failure both fall through to the
        // no-data prompt.
        if(bean != null && bean.isReturnSuccess()){
            activity.showAwards(bean);
            activity.hidePromptFragment();
        }else
        {
            activity.showNoDataPrompt();
        }
    }
}
