/*
 * On a long press of a reminder row, shows that holder's delete dialog through the adapter's
 * fragment manager.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.view.View;

class DeleteTimeLongClickListener implements View.OnLongClickListener {
    final CountTimeAdapter.ReminderViewHolder holder;
    final CountTimeAdapter adapter;

    DeleteTimeLongClickListener(CountTimeAdapter.ReminderViewHolder holder, CountTimeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.dialog.show(adapter.fragmentManager, "cout_delete_time");
        // True marks the long press as handled, so no click is delivered.
        return true;
    }
}
