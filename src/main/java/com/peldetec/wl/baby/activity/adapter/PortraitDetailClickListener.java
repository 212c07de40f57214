/*
 * Opens the package detail screen when a row's history button is tapped, sending the program's
 * package id and program id.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.peldetec.wl.baby.activity.program.ProgramDescActivity;
import com.peldetec.wl.baby.model.homepage.PlayProgram;

class PortraitDetailClickListener implements View.OnClickListener {
    final PortraitProgramAdapter.PortraitViewHolder holder;
    final PortraitProgramAdapter adapter;

    PortraitDetailClickListener(PortraitProgramAdapter.PortraitViewHolder holder, PortraitProgramAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProgramDescActivity.class);
        // The row is looked up at tap time through getAdapterPosition, so this listener, set once
        // per holder, follows moves, removals and recycling.
        PlayProgram program = adapter.programs.get(holder.getAdapterPosition());
        intent.putExtra("package_id", program.getPack_id());
        intent.putExtra("program_id", program.getProgram_id());
        adapter.context.startActivity(intent);
    }
}
