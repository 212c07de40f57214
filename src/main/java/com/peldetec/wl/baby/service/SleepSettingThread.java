package com.peldetec.wl.baby.service;

import android.content.ContentValues;

/**
 * Stores sleepTime and sleepType as given in one "sleep" record, off the caller's thread.
 */
class SleepSettingThread extends Thread {

    final MediaPlayerManager manager;

    final String sleepTime;

    final String sleepType;

    SleepSettingThread(MediaPlayerManager manager, String sleepTime, String sleepType) {
        this.manager = manager;
        this.sleepTime = sleepTime;
        this.sleepType = sleepType;
    }

    @Override
    public void run() {
        super.run();
        ContentValues contentValues = new ContentValues();
        contentValues.put("p", "sleep");
        contentValues.put("p1", sleepTime);
        contentValues.put("p2", sleepType);
        manager.dbManager.insertStatistic(contentValues);
    }
}
