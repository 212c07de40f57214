/*
 * Routes a tap on the back control through the fixed-event activity's onBackPressed, so any back
 * handling defined there also applies.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.view.View;

class FlowerFixEventBackListener implements View.OnClickListener {
    final FlowerFixEventActivity activity;

    FlowerFixEventBackListener(FlowerFixEventActivity flowerfixeventactivity)
    {
        activity = flowerfixeventactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }

}
