/*
 * Marks the tapped ProgramListAdapter row as selected and redraws the whole list so the old
 * highlight clears. It then sends the program id to the service as command 1048576; a tap on the
 * selected row sends it again.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.view.View;

import com.peldetec.wl.baby.app.MyApplication;

class ProgramItemClickListener implements View.OnClickListener {
    final ProgramListAdapter.ProgramViewHolder holder;
    final ProgramListAdapter adapter;

    ProgramItemClickListener(ProgramListAdapter.ProgramViewHolder holder, ProgramListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyDataSetChanged();
        MyApplication.getInstance().getServiceHelper().sendCommand(1048576, adapter.programs.get(adapter.selectedPosition).getProgram_id());
    }
}
