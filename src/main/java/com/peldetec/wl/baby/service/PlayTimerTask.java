/*
 * Timer step for sleep mode, run repeatedly against the manager's shared startTime, elapsedTime
 * and lastVolume. Each run under the 20-minute limit lowers the stream volume by one step. The run
 * that reaches the limit mutes, turns timing off and pauses.
 */
package com.peldetec.wl.baby.service;

import com.peldetec.wl.baby.util.LogUtil;

import java.util.TimerTask;

class PlayTimerTask extends TimerTask {

    final MediaPlayerManager manager;

    PlayTimerTask(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The volume is read before the elapsed check and is used only in the lowering branch.
        int volume = manager.getStreamVolume2();
        manager.elapsedTime = System.currentTimeMillis() - manager.startTime;
        LogUtil.debug("已用时间=" + manager.elapsedTime / 1000 + "s");
        // 20 * 60 * 1000 = 1,200,000 ms. At that point the volume is muted, timing is disabled
        // (which stores the sleep span and resets the counters) and playback stops.
        if (manager.elapsedTime >= 20 * 60 * 1000) {
            manager.setStreamVolume2(0);
            manager.setTimingEnabled(false);
            manager.elapsedTime = 0l;
            manager.lastVolume = -1;
            manager.pause();

            /*
            发出通知
            * */
            manager.broadcastCancelSleep();
        } else {
            // A volume of 0 or below is not changed, and lastVolume is pinned to 0. For example,
            // volume 5 becomes 4.
            if (volume <= 0) {
                manager.lastVolume = 0;
            } else {
                manager.lastVolume = volume - 1;
                LogUtil.debug("改变音量=" + manager.lastVolume);
                manager.setStreamVolume2(manager.lastVolume);
            }
        }
    }
}
