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
        // Fields are read when this runs, not when it is constructed, so later changes to the
        // activity are what gets saved.
        PlayHistoryV2 history = new PlayHistoryV2();
        history.programId = activity.programId;
        history.programName = activity.programName;
        history.packageId = activity.packageId;
        history.packageName = activity.packageName;
        history.playTime = DateUtils.getNowDateTime();
        history.picturePath = activity.picturePath;
        activity.dbManager.save(history);
    }
}
