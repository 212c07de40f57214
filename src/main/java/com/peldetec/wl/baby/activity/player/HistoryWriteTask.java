/*
 * Records one play as a statistic row when run: p is "history", p1 the current date-time and p2
 * and p3 the history item's program and package ids. The row is inserted through the dbManager of
 * the activity reached via the broadcast object.
 */
package com.peldetec.wl.baby.activity.player;

import android.content.ContentValues;

import com.peldetec.wl.baby.model.PlayHistoryV2;
import com.peldetec.wl.baby.util.DateUtils;

class HistoryWriteTask implements Runnable {
    final PlayHistoryActivity.PlayHistoryBroadcst broadcast;
    final PlayHistoryV2 history;

    HistoryWriteTask(PlayHistoryActivity.PlayHistoryBroadcst broadcst, PlayHistoryV2 item) {
        this.broadcast = broadcst;
        this.history = item;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("p", "history");
        values.put("p1", DateUtils.getNowDateTime());
        values.put("p2", history.getProgram_id());
        values.put("p3", history.getPackage_id());
        broadcast.activity.dbManager.insertStatistic(values);
    }
}
