/*
 * Moves the playing selection in PortraitProgramAdapter to the tapped row and tells the service to
 * play that program.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.view.View;

import com.peldetec.wl.baby.activity.player.ClickThrottle;
import com.peldetec.wl.baby.app.MyApplication;

class PortraitItemClickListener implements View.OnClickListener {
    final PortraitProgramAdapter.PortraitViewHolder holder;
    final PortraitProgramAdapter adapter;

    PortraitItemClickListener(PortraitProgramAdapter.PortraitViewHolder holder, PortraitProgramAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Taps inside ClickThrottle's window are dropped, and a tap on the already selected row
        // does nothing.
        if (ClickThrottle.isThrottled()) return;

        int position = holder.getAdapterPosition();
        if (position == adapter.selectedPosition) {
            return;
        }

        int before = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // The new row starts in the stopped style until setPlaying reports playback. Both the old
        // and the new row are redrawn, then the program id goes out as command 1048576.
        adapter.playing = false;
        adapter.notifyItemChanged(before);
        adapter.notifyItemChanged(adapter.selectedPosition);

        MyApplication.getInstance().getServiceHelper().sendCommand(1048576, adapter.programs.get(adapter.selectedPosition).getProgram_id());
    }
}
