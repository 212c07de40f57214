/*
 * Dialog button handler that ends a countdown alarm's ringing through its timer and the service's
 * audio manager.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.DialogInterface;

/**
 * 停止铃声并释放音频焦点
 */
class TimerSoundStopListener implements DialogInterface.OnClickListener {
    /**
     * Gives access to the sound and, through timer.service, to the focus listener passed to
     * abandonAudioFocus.
     */
    final CountService.CountdownAlarmTimer timer;

    TimerSoundStopListener(CountService.CountdownAlarmTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stops the sound before abandoning focus, then closes the dialog.
        timer.stopSound();
        timer.service.audioManager.abandonAudioFocus(timer.service.focusListener);
        dialog.dismiss();
    }
}
