/*
 * Saves the current date-time as app_end_time each time it runs. MediaService schedules it every
 * sixty seconds, and RuntimeReportThread reads the value back.
 */
package com.peldetec.wl.baby.service;

import com.peldetec.wl.baby.util.DateUtils;
import com.peldetec.wl.baby.util.PreferenceHelper;

class EndTimeRunnable implements Runnable {
    final MediaService service;

    EndTimeRunnable(MediaService service) {
        this.service = service;
    }


    @Override
    public void run() {
        PreferenceHelper.putString("app_end_time", DateUtils.getNowDateTime());
    }
}
