/*
 * Selects the tapped play-list row, sends its program id to the service as command 1048576,
 * redraws the list, and then calls the dialog callback's onDismiss.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.view.View;

import com.peldetec.wl.baby.app.MyApplication;

class ProgramSelectClickListener implements View.OnClickListener {
    final ProgramSelectAdapter.SelectViewHolder holder;
    final ProgramSelectAdapter adapter;

    ProgramSelectClickListener(ProgramSelectAdapter.SelectViewHolder holder, ProgramSelectAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The selection is stored first, because the program lookup on the next line reads it
        // back.
        adapter.selectedPosition = holder.getAdapterPosition();
        int programId = adapter.programs.get(adapter.selectedPosition).getProgram_id();
        MyApplication.getInstance().getServiceHelper().sendCommand(1048576, programId);
        adapter.notifyDataSetChanged();

        adapter.callback.onDismiss();
    }
}
