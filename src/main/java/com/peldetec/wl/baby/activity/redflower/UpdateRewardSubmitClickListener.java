/*
 * Submit handler that passes the "award_type" intent extra, or 0 when it is absent, and the
 * current text of rewardEdit to submitReward.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.view.View;

class UpdateRewardSubmitClickListener implements View.OnClickListener {
    final UpdateRewardActivity activity;

    UpdateRewardSubmitClickListener(UpdateRewardActivity updaterewardactivity)
    {
        activity = updaterewardactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.submitReward(activity.getIntent().getIntExtra("award_type", 0), activity.rewardEdit.getText().toString());
    }

}
