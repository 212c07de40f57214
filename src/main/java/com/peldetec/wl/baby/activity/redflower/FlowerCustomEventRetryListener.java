package com.peldetec.wl.baby.activity.redflower;

import android.view.View;

class FlowerCustomEventRetryListener implements View.OnClickListener {
    final FlowerCustomEventActivity activity;

    FlowerCustomEventRetryListener(FlowerCustomEventActivity flowercustomeventactivity)
    {
        activity = flowercustomeventactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.updateCustRule(activity.flowerId);
    }

}
