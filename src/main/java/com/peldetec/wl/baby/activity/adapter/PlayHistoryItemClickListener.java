/*
 * Passes the history entry under the tapped row to PlayHistoryActivity.openHistory.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.view.View;

/**
 * Replays the tapped history item.
 */
class PlayHistoryItemClickListener implements View.OnClickListener {
    final PlayHistoryAdapter.PlayHistoryViewHolder holder;
    final PlayHistoryAdapter adapter;

    PlayHistoryItemClickListener(PlayHistoryAdapter.PlayHistoryViewHolder holder, PlayHistoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, not when the holder was created, so it still matches
        // after moves and removals.
        adapter.activity.openHistory(adapter.histories.get(holder.getAdapterPosition()));
    }
}
