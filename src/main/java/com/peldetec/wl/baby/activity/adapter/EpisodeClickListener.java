package com.peldetec.wl.baby.activity.adapter;

import android.content.Intent;
import android.view.View;

/**
 * Selects the tapped episode and broadcasts its index to the full-screen player, which switches to
 * it, then closes the dialog.
 */
class EpisodeClickListener implements View.OnClickListener {
    final ParcelablePlayListAdapter.EpisodeViewHolder holder;
    final ParcelablePlayListAdapter adapter;

    EpisodeClickListener(ParcelablePlayListAdapter.EpisodeViewHolder holder, ParcelablePlayListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = holder.getAdapterPosition();
        Intent intent = new Intent("com.peldetec.wl.baby.playback_position_changed");
        intent.putExtra("position", adapter.selectedPosition);
        adapter.context.sendBroadcast(intent);
        adapter.notifyDataSetChanged();
        adapter.callback.onDismiss();
    }
}
