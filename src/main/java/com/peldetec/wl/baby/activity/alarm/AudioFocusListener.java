/*
 * Maps audio focus changes to the service's player controls, so other apps' sound pauses, resumes
 * or ends playback.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.media.AudioManager;

/**
 * 音频焦点管理
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final CountService service;

    AudioFocusListener(CountService service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Transient loss only pauses, so a later AUDIOFOCUS_GAIN can resume from the same point.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {//其他组件获得焦点
            service.pausePlayer();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {//失去焦点后重新获得焦点
            service.resumePlayer();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {//失去焦点,停止播放
            // On permanent loss the focus request is given up before stopping, since no further
            // gain is expected. Other focus codes are ignored.
            service.audioManager.abandonAudioFocus(service.focusListener);
            service.stopPlayer();
        }
    }
}
