/*
 * Opens the add screen that matches the alarm tab fragment's selected tab and starts it for a
 * result, so the new item comes back through the fragment's onActivityResult, which tells the
 * screens apart by request code.
 */
package com.peldetec.wl.baby.activity.player;

import android.content.Intent;
import android.view.View;

import com.peldetec.wl.baby.activity.alarm.AddCountActivity;
import com.peldetec.wl.baby.activity.alarm.AddRecordActivity;
import com.peldetec.wl.baby.activity.alarm.EditAlarmActivity;

class AddMenuClickListener implements View.OnClickListener {
    final AlarmTabFragment fragment;

    AddMenuClickListener(AlarmTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // selectedTab 0 opens the countdown editor with request code 1, 1 opens the alarm editor
        // with code 0, and 2 opens the record editor with code 2; any other value does nothing.
        switch (fragment.selectedTab) {
            case 0:
                Intent addCountIntent = new Intent(fragment.getActivity(), AddCountActivity.class);
                addCountIntent.putExtra("tittle", "新增倒计时");
                // Both editors get a title under the key "tittle" and switch_state false; the
                // record screen gets no extras.
                addCountIntent.putExtra("switch_state", false);
                fragment.startActivityForResult(addCountIntent, 1);
                break;
            case 1:
                Intent intent = new Intent(fragment.getActivity(), EditAlarmActivity.class);
                intent.putExtra("tittle", "新增闹钟");
                intent.putExtra("switch_state", false);
                fragment.startActivityForResult(intent, 0);
                break;
            case 2:
                Intent addRecordIntent = new Intent(fragment.getActivity(), AddRecordActivity.class);
                fragment.startActivityForResult(addRecordIntent, 2);
                break;
        }
    }
}
