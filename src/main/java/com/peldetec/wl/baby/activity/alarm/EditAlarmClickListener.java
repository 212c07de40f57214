/*
 * Opens EditAlarmActivity for a tapped row. It passes the row's title, repeat days, times, switch
 * state, ring and id, plus the alarm's index in the fragment list. The result comes back to the
 * fragment with request code 4.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.view.View;

class EditAlarmClickListener implements View.OnClickListener
{
    final private PageAlarmFragment.AlarmAdapter.AlarmViewHolder holder;
    final private PageAlarmFragment.AlarmAdapter adapter;

    EditAlarmClickListener(
            PageAlarmFragment.AlarmAdapter.AlarmViewHolder holder,
            PageAlarmFragment.AlarmAdapter adapter)
    {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // Defaults to 0, so if no alarm matches holder.alarmId, the ring of the first alarm is
        // sent; with duplicate ids the last match wins.
        int alarmPosition = 0;
        //此处进行循环，主要是根据闹钟id取得闹钟在表中的position
        for (int i = 0; i < adapter.fragment.alarms.size(); i++)
        {
            if (adapter.fragment.alarms.get(i).getId()
                    .intValue() == holder.alarmId)
            {
                alarmPosition = i;
            }
        }

        //跳转到编辑页面
        Intent intent = new Intent(
                adapter.fragment.getActivity(),
                EditAlarmActivity.class
        );
        intent.putExtra("name", holder.titleText.getText().toString());
        intent.putExtra("repeat", holder.days);
        intent.putExtra("time", holder.times);
        intent.putExtra("position", alarmPosition);
        // The key is spelled "tittle" and the edit screen must read the same key.
        intent.putExtra("tittle", "编辑闹钟");
        //获取闹钟铃声
        intent.putExtra("ring", adapter.fragment.alarms.get(alarmPosition)
                .getRing());
        // The id is sent as a String; a non-null ring_id is what makes the edit screen treat the
        // save as an edit rather than a new alarm.
        intent.putExtra("ring_id", holder.alarmId + "");
        intent.putExtra("switch_state", holder.alarmSwitch.isChecked());
        adapter.fragment.startActivityForResult(
                intent,
                4
        );
    }
}
