/*
 * Handles the delete confirmation dialog for one list row. Choice 0 only closes the dialog. Choice
 * 1 deletes the alarm from the local database and uploads it with operation code 2. It then
 * cancels the AlarmManager broadcast for each of the alarm's times, removes the alarm from the
 * fragment list and adapter, and shows the empty prompt once no alarm remains. Each step finds the
 * alarm by comparing ids with holder.alarmId.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

import java.util.ArrayList;
import java.util.List;

class DeleteAlarmDialogListener implements WarningDialogFragment.WarningCallback
{
    final private PageAlarmFragment.AlarmAdapter adapter;
    final private PageAlarmFragment.AlarmAdapter.AlarmViewHolder holder;

    DeleteAlarmDialogListener(
            PageAlarmFragment.AlarmAdapter adapter,
            PageAlarmFragment.AlarmAdapter.AlarmViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResult(int which)
    {
        switch (which)
        {

        // Any other value of which does nothing, not even closing the dialog.
        case 0:
            holder.deleteDialog.dismissDialog();
            break;

        case 1:
            List<String> hourMinute = new ArrayList<>();

            //数据库删除闹钟
            adapter.fragment.dbManager.deleteAlarm(holder.alarmId);

            //服务器删除闹钟
            for (int i = 0; i < adapter.fragment.alarms.size(); i++)
            {
                // The alarm's times are read here, before the alarm leaves the list further down;
                // in the other order there would be nothing left to look up.
                if (adapter.fragment.alarms.get(i)
                        .getId()
                        .intValue()
                        == holder.alarmId)
                {
                    hourMinute = adapter.fragment.alarms.get(i)
                            .getTime();

                    // Operation code 2 is used for deletion; UpdateAlarmStateRunnable uploads with
                    // 1 for a state change.
                    adapter.fragment.uploadAlarm(adapter.fragment.alarms.get(i), 2);
                }
            }

            // hourMinute starts as an empty list and stays empty if no id matches; it is null only
            // when getTime returns null.
            if (hourMinute != null)
            {
                for (int i = 0; i < hourMinute.size(); i++)
                {
                    String[] timeSplit = hourMinute.get(i).split(":");
                    // alarm_number is the time without its colon, e.g. "07:30" gives "0730",
                    // parsed as 730; the request code adds the alarm id times 10000.
                    int alarmNumber = Integer.parseInt(timeSplit[0]
                            + timeSplit[1]);

                    Intent cancelIntent = new Intent("ELITOR_CLOCK");

                    cancelIntent.putExtra("msg", holder.titleText
                            .getText()
                            .toString());
                    cancelIntent.putExtra("day", holder.days);

                    for (int j = 0;
                         j < adapter.fragment.alarms.size();
                         j++)
                    {
                        if (adapter.fragment.alarms.get(j).getId()
                                .intValue()
                                == holder.alarmId)
                        {
                            cancelIntent.putExtra(
                                    "path", adapter.fragment.alarms.get(j).getRing()
                            );
                        }
                    }

                    cancelIntent.putExtra("time",
                            holder.timeValues);
                    cancelIntent.putExtra(
                            "id",
                            holder.alarmId + ""
                    );
                    cancelIntent.putExtra("alarm_number",
                            alarmNumber + ""
                    );
                    // Same action and the same request code as scheduling in AlarmSwitchListener,
                    // so am.cancel removes that exact broadcast.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            adapter.fragment.context,
                            holder.alarmId * 10000 + alarmNumber,
                            cancelIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
                    AlarmManager am = (AlarmManager) adapter.fragment.getContext()
                            .getSystemService(Context.ALARM_SERVICE);
                    am.cancel(pendingIntent);
                }
            }

            // The adapter is told the removed index right away, so only that row is animated out
            // rather than the whole list being redrawn.
            for (int i = 0; i < adapter.fragment.alarms.size(); i++)
            {
                if (adapter.fragment.alarms.get(i).getId()
                        .intValue()
                        == holder.alarmId)
                {
                    //从集合中移除闹钟信息
                    adapter.fragment.alarms.remove(i);

                    //刷新列表
                    adapter.notifyItemRemoved(i);
                }
            }

            //如果删除后已没有数据，则显示无闹钟界面
            if (adapter.fragment.alarms.size() < 1)
            {
                // The check runs after removal, so deleting the last alarm switches the screen to
                // the empty prompt.
                adapter.fragment.showNoDataPrompt();
            }

            holder.deleteDialog.dismissDialog();
            break;
        }
    }
}
