/*
 * On a long press of an alarm-time row, shows that row's delete dialog through the adapter's
 * fragment manager.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.view.View;

class AlarmTimeLongClickListener implements View.OnLongClickListener {
    final AlarmTimeAdapter.AlarmTimeViewHolder holder;
    final AlarmTimeAdapter adapter;

    AlarmTimeLongClickListener(AlarmTimeAdapter.AlarmTimeViewHolder holder, AlarmTimeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.deleteDialog.show(adapter.fragmentManager, "alarm_del_time");
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
