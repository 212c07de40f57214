/*
 * On a long press, shows the sound row's own warning dialog through the activity's fragment
 * manager.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.view.View;

class SoundItemLongClickListener implements View.OnLongClickListener {

    SoundItemLongClickListener(SoundRecordActivity.SoundAdapter.SoundViewHolder holder, SoundRecordActivity.SoundAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.dialog.show(adapter.activity.getSupportFragmentManager(), "add_sound");
        // Returning true consumes the press, so the row's click listener does not also run.
        return true;
    }

    final SoundRecordActivity.SoundAdapter.SoundViewHolder holder;
    final SoundRecordActivity.SoundAdapter adapter;
}
