/*
 * Decides on a back click whether to leave the edit screen at once or ask first, and always
 * returns RESULT_OK with an "alarm_back" extra.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 用户点击返回时,判断是否有数据改动,没有直接返回上一界面,有则弹对话框提示是否退出
 */
class BackClickListener implements View.OnClickListener {
    final EditAlarmActivity activity;

    BackClickListener(EditAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("alarm_back", "");
        // The dialog callback is set before the check so a later confirmation finishes with this
        // same result intent.
        activity.warningDialog.setCallback(new BackConfirmListener(this,
                intent));
        String title = activity.nameEdit.getText().toString();
        // Exits without asking only when the name is empty and no times were added; either one
        // alone triggers the prompt.
        if ((title == null || title.equals(""))
                && (activity.timeList == null || activity.timeList.size() <= 0)) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.warningDialog.setMessage("操作未保存，确认退出？");
            activity.warningDialog.show(activity.fragmentManager,
                    "edit_alarm");
        }
    }
}
