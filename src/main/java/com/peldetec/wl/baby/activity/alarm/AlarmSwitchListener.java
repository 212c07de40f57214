/*
 * Reacts to an alarm row's on/off switch. Turning it on recolours the row and weekday labels,
 * records state 1 through adapter.runInBackground, and schedules one AlarmManager broadcast per
 * entry in holder.timeValues. Turning it off greys the row, records state 0 and cancels those
 * broadcasts. The request code for each broadcast is built from the alarm id and the time, so this
 * listener and the deletion listener address the same PendingIntent. The ring path is found by
 * matching the id in the fragment's alarms list.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.CompoundButton;

import com.peldetec.wl.baby.R;

import java.util.Calendar;

class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final private PageAlarmFragment.AlarmAdapter adapter;
    final private PageAlarmFragment.AlarmAdapter.AlarmViewHolder
            holder;

    AlarmSwitchListener(
            PageAlarmFragment.AlarmAdapter adapter,
            PageAlarmFragment.AlarmAdapter.AlarmViewHolder   holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(
            CompoundButton buttonView,
            boolean isChecked)
    {
        if (isChecked)
        {
            //更改列表背景
            holder.itemView.setBackgroundColor(
                    Color.parseColor("#F3FFDD")
            );
            holder.titleText.setTextColor(Color.parseColor("#4A4A4A"));
            holder.timeText.setTextColor(Color.parseColor("#4A4A4A"));
            //更新数据库中闹钟的开关状态
            adapter.runInBackground(holder.alarmId, 1);
            holder.noWeekText.setTextColor(Color.parseColor("#4A4A4A"));
            holder.week1Text.setTextColor(Color.parseColor("#4A4A4A"));
            holder.week1Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg_d)
            );
            holder.week2Text.setTextColor(Color.parseColor("#4A4A4A"));
            holder.week2Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg_d)
            );
            holder.week3Text.setTextColor(Color.parseColor("#4A4A4A"));
            holder.week3Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg_d)
            );
            holder.week4Text.setTextColor(Color.parseColor("#4A4A4A"));
            holder.week4Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg_d)
            );
            holder.week5Text.setTextColor(Color.parseColor("#4A4A4A"));
            holder.week5Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg_d)
            );
            holder.week6Text.setTextColor(Color.parseColor("#4A4A4A"));
            holder.week6Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg_d)
            );
            holder.week7Text.setTextColor(Color.parseColor("#4A4A4A"));
            holder.week7Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg_d)
            );

            // Each entry is expected as "HH:mm". A malformed entry throws inside the try, is
            // printed, and the loop goes on with the next time.
            for (int i = 0; i < holder.timeValues.size(); i++)
            {
                //为每一项闹钟时间设置AlarmManager
                try
                {
                    String[] timeSplit = holder.timeValues
                            .get(i)
                            .split(":");

                    int hour = Integer.parseInt(timeSplit[0]);
                    int minute = Integer.parseInt(timeSplit[1]);
                    // alarm_number example: "21:05" gives "2105", parsed as 2105. The request code
                    // adds the alarm id times 10000, so alarm 1001 at 21:05 gets 10012105 and two
                    // alarms at one time keep apart. The off branch and deletion compute it the
                    // same way, so they can cancel this entry.
                    int alarmNumber = Integer.parseInt(timeSplit[0]
                            + timeSplit[1]);

                    // The fragment's calendar field is replaced on every pass. It is set to now,
                    // then to the chosen hour and minute with seconds and millis zeroed, giving
                    // today's occurrence.
                    adapter.fragment.calendar = Calendar.getInstance();
                    adapter.fragment.calendar.setTimeInMillis(
                            System.currentTimeMillis()
                    );
                    adapter.fragment.calendar.set(Calendar.HOUR_OF_DAY, hour);
                    adapter.fragment.calendar.set(Calendar.MINUTE, minute);
                    adapter.fragment.calendar.set(Calendar.SECOND, 0);
                    adapter.fragment.calendar.set(Calendar.MILLISECOND, 0);

                    long triggerTime = adapter.fragment.calendar.getTimeInMillis();

                    // Example: at 22:00 a 21:05 alarm is already past today, so 86,400,000 ms is
                    // added and it fires at 21:05 tomorrow. A time exactly equal to now also moves
                    // to tomorrow.
                    if (triggerTime <= System.currentTimeMillis())
                    {
                        triggerTime += 24 * 60 * 60 * 1000;
                    }

                    // PendingIntent matching compares the action but not the extras, so cancelling
                    // needs an Intent with this same "ELITOR_CLOCK" action and the same request
                    // code.
                    Intent alarmIntent = new Intent("ELITOR_CLOCK");

                    alarmIntent.putExtra("msg", holder.titleText
                            .getText()
                            .toString());
                    alarmIntent.putExtra("day", holder.days);

                    // The loop does not stop at a match, so with duplicate ids the last match
                    // supplies the ring; if nothing matches, no "path" extra is set.
                    for (int j = 0; j < adapter.fragment.alarms.size(); j++)
                    {
                        if (adapter.fragment.alarms.get(j).getId()
                                .intValue()
                                == holder.alarmId)
                        {
                            alarmIntent.putExtra(
                                    "path", adapter.fragment.alarms.get(j).getRing()
                            );
                        }
                    }

                    alarmIntent.putExtra("time", holder.timeValues);
                    alarmIntent.putExtra("id", holder.alarmId + "");
                    alarmIntent.putExtra("alarm_number", alarmNumber + "");
                    // With FLAG_UPDATE_CURRENT, an existing PendingIntent with this request code
                    // gets its extras replaced, so switching on again refreshes the title, days
                    // and ring path.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            adapter.fragment.context,
                            holder.alarmId * 10000 + alarmNumber,
                            alarmIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );

                    AlarmManager am = (AlarmManager) adapter.fragment.getContext()
                            .getSystemService(Context.ALARM_SERVICE);
                    // A non-empty day list selects a repeat every INTERVAL_DAY from the first
                    // trigger, whichever days are listed; the list itself travels in the "day"
                    // extra. A null or empty list sets a single wake-up.
                    if (holder.days != null && holder.days.size() >= 1)
                    {
                        am.setRepeating(
                                AlarmManager.RTC_WAKEUP,
                                triggerTime,
                                AlarmManager.INTERVAL_DAY,
                                pendingIntent
                        );
                    }
                    else
                    {
                        am.set(
                                AlarmManager.RTC_WAKEUP,
                                triggerTime,
                                pendingIntent
                        );
                    }
                }
                catch (Exception e)
                {
                    // A failure for one time leaves the other times scheduled.
                    e.printStackTrace();
                }
            }
        }
        else
        {
            //更改列表背景
            holder.itemView.setBackgroundColor(
                    Color.parseColor("#FFFFFF")
            );

            holder.itemView.setBackgroundColor(
                    Color.parseColor("#FFFFFF")
            );

            // Grey text and the plain shape_alarm_bg drawable mark the off state, against the
            // darker colour and shape_alarm_bg_d used when on.
            holder.titleText.setTextColor(Color.parseColor("#BABABA"));
            holder.timeText.setTextColor(Color.parseColor("#BABABA"));
            holder.noWeekText.setTextColor(Color.parseColor("#BABABA"));
            holder.week1Text.setTextColor(Color.parseColor("#BABABA"));
            holder.week1Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg)
            );
            holder.week2Text.setTextColor(Color.parseColor("#BABABA"));
            holder.week2Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg)
            );
            holder.week3Text.setTextColor(Color.parseColor("#BABABA"));
            holder.week3Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg)
            );
            holder.week4Text.setTextColor(Color.parseColor("#BABABA"));
            holder.week4Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg)
            );
            holder.week5Text.setTextColor(Color.parseColor("#BABABA"));
            holder.week5Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg)
            );
            holder.week6Text.setTextColor(Color.parseColor("#BABABA"));
            holder.week6Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg)
            );
            holder.week7Text.setTextColor(Color.parseColor("#BABABA"));
            holder.week7Text.setBackgroundDrawable(
                    adapter.fragment.getResources()
                            .getDrawable(R.drawable.shape_alarm_bg)
            );

            //更新数据库中闹钟的开关状态
            adapter.runInBackground(holder.alarmId, 0);

            // Unlike the on branch, this loop has no try, so a malformed time string throws out of
            // the listener.
            for (int i = 0; i < holder.timeValues.size(); i++)
            {
                String[] timeSplit = holder.timeValues
                        .get(i)
                        .split(":");
                int alarmNumber = Integer.parseInt(timeSplit[0]
                        + timeSplit[1]);
                //取消每一项闹钟时间对应的AlarmManager
                Intent cancelIntent = new Intent("ELITOR_CLOCK");

                for (int j = 0; j < adapter.fragment.alarms.size(); j++)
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

                cancelIntent.putExtra(
                        "msg",
                        holder.titleText.getText()
                                .toString()
                                + alarmNumber
                                + "号"
                );
                cancelIntent.putExtra("day", holder.days);
                cancelIntent.putExtra("time", holder.timeValues);
                cancelIntent.putExtra("id", holder.alarmId + "");
                cancelIntent.putExtra(
                        "alarm_number",
                        alarmNumber + ""
                );
                // The same action and the same request code (alarmId * 10000 + alarmNumber) give a
                // PendingIntent that matches the scheduled one, which am.cancel needs. The
                // different "msg" extra does not affect matching.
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
    }
}
