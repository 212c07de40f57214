/*
 * Thread that writes one statistics row through the activity's DBManager, off the UI thread: p is
 * "packet_detail" and p1 is the current date-time.
 */
package com.peldetec.wl.baby.activity.program;

import android.content.ContentValues;

import com.peldetec.wl.baby.util.DateUtils;

class PacketDetailStatThread extends Thread {

    final ProgramDescActivity activity;

    PacketDetailStatThread(ProgramDescActivity programdescactivity) {
        super();
        activity = programdescactivity;
    }


    @Override
    public void run() {
        super.run();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("p", "packet_detail");
        contentvalues.put("p1", DateUtils.getNowDateTime());
        activity.dbManager.insertStatistic(contentvalues);
    }
}
