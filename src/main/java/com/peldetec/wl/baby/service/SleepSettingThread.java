/*
 * Writes one statistic row through the manager's dbManager, with key "sleep" and both times fixed
 * at construction.
 */
package com.peldetec.wl.baby.service;

import android.content.ContentValues;

/**
 * Stores startTime and endTime as given in one "sleep" record, off the caller's thread.
 */
class SleepSettingThread extends Thread {

    final MediaPlayerManager manager;

    final String startTime;

    final String endTime;

    SleepSettingThread(MediaPlayerManager manager, String startTime, String endTime) {
        this.manager = manager;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        super.run();
        ContentValues contentValues = new ContentValues();
        contentValues.put("p", "sleep");
        // The strings are stored unchanged; no formatting or checking is done here.
        contentValues.put("p1", startTime);
        contentValues.put("p2", endTime);
        manager.dbManager.insertStatistic(contentValues);
    }
}
