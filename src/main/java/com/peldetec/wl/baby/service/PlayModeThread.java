/*
 * Background thread that inserts one "playMode" statistic row through the manager's dbManager. The
 * row holds the current date-time and "single" or "order", chosen by the constructor flag.
 */
package com.peldetec.wl.baby.service;

import android.content.ContentValues;

import com.peldetec.wl.baby.util.DateUtils;

class PlayModeThread extends Thread {

    final MediaPlayerManager manager;

    final boolean singleMode;

    PlayModeThread(MediaPlayerManager manager, boolean singleMode) {
        this.manager = manager;
        this.singleMode = singleMode;
    }

    @Override
    public void run() {
        super.run();
        // Each run builds its own ContentValues, so the only thing it shares with other threads is
        // manager.dbManager.
        ContentValues contentValues = new ContentValues();
        contentValues.put("p", "playMode");
        contentValues.put("p1", DateUtils.getNowDateTime());
        if(singleMode) {
            contentValues.put("p2", "single");
        }else {
            contentValues.put("p2", "order");
        }
        manager.dbManager.insertStatistic(contentValues);
    }
}
