/*
 * Saves a play history entry built from the full-screen player's program, pack and picture fields
 * as they stand when run executes, stamped with the current date and time.
 */
package com.peldetec.wl.baby.activity.player;

import com.peldetec.wl.baby.model.PlayHistoryV2;
import com.peldetec.wl.baby.util.DateUtils;

class SavePlayHistoryRunnable implements Runnable {
    final FullScreenPlayerActivity activity;

    SavePlayHistoryRunnable(FullScreenPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayHistoryV2 history = new PlayHistoryV2();
        history.program_id = activity.programId;
        history.program_name = activity.programName;
        history.package_id = activity.packageId;
        history.package_name = activity.packageName;
        history.play_time_str = DateUtils.getNowDateTime();
        history.picture = activity.picturePath;
        activity.dbManager.savePlayHistory(history);
    }
}
