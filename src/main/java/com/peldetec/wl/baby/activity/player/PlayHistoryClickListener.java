/*
 * Click handler for a PlayHistoryActivity's clear-history dialog. Cancel only dismisses the
 * dialog. Confirm dismisses it, wipes stored play history through the activity's dbManager,
 * empties the adapter and swaps the list stub for the empty view.
 */
package com.peldetec.wl.baby.activity.player;

import android.view.View;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.model.PlayHistoryV2;

import java.util.ArrayList;

class PlayHistoryClickListener implements View.OnClickListener {
    final PlayHistoryActivity activity;
    PlayHistoryClickListener(PlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancel) {
            if (activity.clearDialog != null) {
                activity.clearDialog.dismiss();
            }
        } else if (R.id.dialog_confirm == v.getId()) {
            // Confirm acts only while the dialog exists, so a null clearDialog also skips the
            // database wipe.
            if (activity.clearDialog != null) {
                activity.clearDialog.dismiss();
                activity.dbManager.clearPlayHistory();
                if (activity.historyAdapter != null) {
                    activity.historyAdapter.setData(new ArrayList<PlayHistoryV2>());
                }
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.recyclerStubView.setVisibility(View.GONE);
            }
        }
    }
}
