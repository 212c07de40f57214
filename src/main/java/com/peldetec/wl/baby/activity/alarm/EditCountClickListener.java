/*
 * Opens AddCountActivity to edit the row's countdown, passing its title, lead times, total length,
 * list position, id, switch state and ring path; the result returns to the fragment's
 * onActivityResult with request code 0.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Edit countdown
 */
class EditCountClickListener implements View.OnClickListener {

    final PageCountFragment.PageCountAdapter.CountHolder taskState;
    final PageCountFragment.PageCountAdapter owner;

    EditCountClickListener(PageCountFragment.PageCountAdapter.CountHolder taskState, PageCountFragment.PageCountAdapter owner) {
        this.taskState = taskState;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // If no alarm has the row's id, position stays 0 and the first alarm is sent; with
        // repeated ids the last match wins.
        int position = 0;
        for (int i = 0; i < taskState.adapter.fragment.alarms.size(); i++) {
            if (taskState.adapter.fragment.alarms.get(i).getId() == taskState.alarmId)
                position = i;
        }
        Intent intent = new Intent(taskState.adapter.fragment.getActivity(), AddCountActivity.class);
        intent.putExtra("tittle", "编辑倒计时");
        intent.putExtra("count_name", taskState.adapter.fragment.alarms.get(position).getTitle());
        // Alarm.time holds the lead minutes as Strings; AddCountActivity reads them as Integers.
        ArrayList<Integer> countTimes = new ArrayList<>();
        if (taskState.adapter.fragment.alarms.get(position).getTime() != null)
            for (Object t : taskState.adapter.fragment.alarms.get(position).getTime())
                countTimes.add(Integer.valueOf(String.valueOf(t)));
        intent.putIntegerArrayListExtra("count_times", countTimes);
        intent.putExtra("count_time_all", taskState.adapter.fragment.alarms.get(position).getTotal_len());
        intent.putExtra("position", position);
        // The id travels as a String, while position and total length are ints.
        intent.putExtra("count_id", "" + taskState.adapter.fragment.alarms.get(position).getId());
        // The switch state is taken from the switch widget, not from the alarm's is_start.
        intent.putExtra("switch_state", taskState.countSwitch.isChecked());
        intent.putExtra("ring_path", taskState.adapter.fragment.alarms.get(position).getRing());
        taskState.adapter.fragment.startActivityForResult(intent, 0);
    }
}
