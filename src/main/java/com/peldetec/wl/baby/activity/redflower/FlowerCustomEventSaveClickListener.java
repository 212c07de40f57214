/*
 * Save click handler for FlowerCustomEventActivity: ignores the view and calls updateCustRule with
 * the activity's flowerId as it is at click time.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.view.View;

class FlowerCustomEventSaveClickListener implements View.OnClickListener {
    final FlowerCustomEventActivity activity;

    FlowerCustomEventSaveClickListener(FlowerCustomEventActivity flowercustomeventactivity)
    {
        activity = flowercustomeventactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.updateCustRule(activity.flowerId);
    }

}
