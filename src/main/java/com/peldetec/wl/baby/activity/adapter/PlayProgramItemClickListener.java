/*
 * Click handler that each program row's holder attaches to its whole item view; it keeps that
 * holder and its adapter.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.view.View;

class PlayProgramItemClickListener implements View.OnClickListener {
    final PlayProgramAdapter.ProgramViewHolder holder;
    final PlayProgramAdapter adapter;

    PlayProgramItemClickListener(PlayProgramAdapter.ProgramViewHolder holder, PlayProgramAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
