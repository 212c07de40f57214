/*
 * On a long press of an alarm row, shows that row's delete confirmation dialog through the
 * fragment's FragmentManager under the tag "alarm".
 */
package com.peldetec.wl.baby.activity.alarm;

import android.view.View;

/**
 *
 * Item长按监听器
 *
 */
class AlarmLongClickListener implements View.OnLongClickListener
{
    final private PageAlarmFragment.AlarmAdapter.AlarmViewHolder holder;
    final private PageAlarmFragment.AlarmAdapter adapter;

    AlarmLongClickListener(
            PageAlarmFragment.AlarmAdapter.AlarmViewHolder holder,
            PageAlarmFragment.AlarmAdapter adapter)
    {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v)
    {
        //显示自定义对话框
        holder.deleteDialog.showDialog(
                adapter.fragment.getFragmentManager(),
                "alarm"
        );

        // Returning true consumes the long press, so the row's ordinary click does not also fire.
        return true;
    }
}
