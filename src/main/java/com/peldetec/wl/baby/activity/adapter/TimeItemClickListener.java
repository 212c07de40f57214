package com.peldetec.wl.baby.activity.adapter;

import android.view.View;

/**
 * Stores the value of holder.getAdapterPosition() into adapter.selected. No row is redrawn here.
 */
class TimeItemClickListener implements View.OnClickListener {
    final SleepingTimeAdapter.TimeViewHolder holder;
    final SleepingTimeAdapter adapter;

    TimeItemClickListener(SleepingTimeAdapter.TimeViewHolder holder, SleepingTimeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.selected = holder.getAdapterPosition();
    }
}
