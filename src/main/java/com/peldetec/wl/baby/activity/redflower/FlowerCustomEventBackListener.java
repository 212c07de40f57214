/*
 * Routes a tap on the back control through the custom-event activity's onBackPressed, so any back
 * handling that activity defines also applies to this control.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.view.View;

class FlowerCustomEventBackListener implements View.OnClickListener {
    final FlowerCustomEventActivity activity;

    FlowerCustomEventBackListener(FlowerCustomEventActivity flowercustomeventactivity)
    {
        activity = flowercustomeventactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }

}
