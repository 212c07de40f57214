/*
 * Back handler for UpdateRewardActivity: it finishes without calling setResult, so the caller
 * receives the default, RESULT_CANCELED.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.view.View;

class UpdateRewardBackClickListener implements View.OnClickListener {
    final UpdateRewardActivity activity;

    UpdateRewardBackClickListener(UpdateRewardActivity updaterewardactivity)
    {
        activity = updaterewardactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

}
