/*
 * Handles taps on the awards edit control. It opens the reward editor only while the awards
 * screen's toggle is unchecked; otherwise it shows a toast refusing the edit.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.content.Intent;
import android.view.View;

import com.peldetec.wl.baby.util.ToastUtil;

class AwardsEditClickListener implements View.OnClickListener {
    final AwardsActivity activity;

    AwardsEditClickListener(AwardsActivity awardsactivity) {
        activity = awardsactivity;
    }

    @Override
    public void onClick(View view)
    {
        // A checked toggle is treated as showing past awards, which may not be edited.
        if(!activity.toggleButton.isChecked()){
        // Request code 1 lets the awards activity recognise the editor's result. The extras carry
        // the date type and the current custom text, which the editor uses to prefill its field.
        Intent intent = new Intent(activity, UpdateRewardActivity.class);
        intent.putExtra("award_type", activity.dateType);
        intent.putExtra("custom_award", activity.customAwardsText.getText().toString());
        activity.startActivityForResult(intent, 1);}
        else{
            ToastUtil.showToast(activity,"历史奖励不可以编辑..");
        }
    }

}
