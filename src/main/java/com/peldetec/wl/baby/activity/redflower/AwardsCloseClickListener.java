/*
 * Closes the awards screen by finishing the activity passed in at construction whenever the bound
 * view is tapped.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.view.View;

class AwardsCloseClickListener implements View.OnClickListener {
    final AwardsActivity activity;

    AwardsCloseClickListener(AwardsActivity awardsactivity)
    {
        activity = awardsactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

}
