/*
 * Runs once per service creation on its own thread. It stores an app_runtime statistic row holding
 * the saved start and end times and their difference, then saves the current time as the next
 * start.
 */
package com.peldetec.wl.baby.service;

import android.content.ContentValues;

import com.peldetec.wl.baby.util.DateUtils;
import com.peldetec.wl.baby.util.PreferenceHelper;

class RuntimeReportThread extends Thread {
    final MediaService service;

    RuntimeReportThread(MediaService service) {
        super();
        this.service = service;
    }


    @Override
    public void run() {
        super.run();
        ContentValues cv = new ContentValues();
        String start = PreferenceHelper.getString("app_start_time", "");
        String end = PreferenceHelper.getString("app_end_time", "");
        cv.put("p", "app_runtime");
        cv.put("p1",start);
        cv.put("p2",end);
        // The value from getTimeDifference is divided by 1000 before it is stored as p3.
        cv.put("p3",DateUtils.getTimeDifference(start,end) / 1000);
        service.dbManager.insertStatistic(cv);
        // Written after the row is inserted, so this report still pairs the previous start with
        // the last end time EndTimeRunnable recorded.
        PreferenceHelper.putString("app_start_time",DateUtils.getNowDateTime());
    }
}
