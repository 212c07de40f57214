/*
 * Handles the answer from a countdown row's delete dialog: 0 closes the dialog and 1 deletes the
 * countdown, while any other value does nothing. Deleting removes the alarm from the local
 * database, stops the row's Timer, sends action 2 to the server, tells CountService to stop with
 * is_start 0, removes the entry from the list and the adapter, and shows the no-data prompt when
 * the list ends empty.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.os.Handler;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

import java.util.ArrayList;

/**
 * Handle dialog callback
 */
class CountDialogListener implements WarningDialogFragment.WarningCallback {

    final PageCountFragment.PageCountAdapter owner;
    final PageCountFragment.PageCountAdapter.CountHolder taskState;
    final Handler handler;
    final ArrayList allTimes;

    CountDialogListener(PageCountFragment.PageCountAdapter owner, PageCountFragment.PageCountAdapter.CountHolder taskState,
                               Handler handler, ArrayList allTimes) {
        this.owner = owner;
        this.taskState = taskState;
        this.handler = handler;
        this.allTimes = allTimes;
    }

    @Override
    public void onResult(int result) {
        switch (result) {
            case 0:
                taskState.confirmDialog.dismiss();
                break;
            case 1:
                // The database row is deleted by id before the list is searched, so it goes even
                // if no list entry matches.
                owner.fragment.dbManager.deleteAlarm(taskState.alarmId);
                if (taskState.tickTimer != null) {
                    if (taskState.tickTask != null) {
                        // The task is also removed from the handler in case it was posted there as
                        // a Runnable, then cancelled.
                        handler.removeCallbacks(taskState.tickTask);
                        taskState.tickTask.cancel();
                        taskState.tickTask = null;
                    }
                    taskState.tickTimer.cancel();
                    taskState.tickTimer = null;
                }
                for (int j = 0; j < owner.fragment.alarms.size(); j++) {
                    if (owner.fragment.alarms.get(j).getId() == taskState.alarmId) {
                        owner.fragment.updateAlarm(owner.fragment.alarms.get(j), 2);
                        Intent intent = new Intent(owner.fragment.context, CountService.class);
                        intent.putExtra("count_time", owner.fragment.alarms.get(j).getTotal_len() * 60);
                        intent.putStringArrayListExtra("all_time", allTimes);
                        intent.putExtra("path", owner.fragment.alarms.get(j).getRing());
                        intent.putExtra("id", owner.fragment.alarms.get(j).getId());
                        intent.putExtra("is_start", 0);
                        owner.fragment.context.startService(intent);
                        // The entry is removed from the list before notifyItemRemoved(j), so the
                        // adapter sees the new count at the same index.
                        owner.fragment.alarms.remove(j);
                        owner.notifyItemRemoved(j);
                    }
                }
                if (owner.fragment.alarms.size() < 1)
                    owner.fragment.showNoDataPrompt();
                break;
        }
    }
}
