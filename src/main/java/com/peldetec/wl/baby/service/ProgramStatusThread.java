/*
 * Background thread that inserts one "program" statistic row with the manager's stuffId and
 * prepareTime. The current date-time goes under p3 or p4, as the constructor flag chooses.
 */
package com.peldetec.wl.baby.service;

import android.content.ContentValues;

import com.peldetec.wl.baby.util.DateUtils;

class ProgramStatusThread extends Thread {

    final MediaPlayerManager manager;

    /**
     * indicates whether we use p3 or p4.
     */
    final  boolean useP3Key;

    ProgramStatusThread(MediaPlayerManager manager, boolean useP3Key) {
        this.manager = manager;
        this.useP3Key = useP3Key;
    }

    @Override
    public void run() {
        super.run();
        ContentValues contentValues = new ContentValues();
        contentValues.put("p", "program");
        // stuffId and prepareTime are read from the manager when the thread runs, not when it is
        // built.
        contentValues.put("p1", Integer.valueOf(manager.stuffId));
        contentValues.put("p2", manager.prepareTime);
        if(useP3Key) {
            contentValues.put("p3", DateUtils.getNowDateTime());
        }else {
            contentValues.put("p4", DateUtils.getNowDateTime());
        }
        manager.dbManager.insertStatistic(contentValues);
    }
}
