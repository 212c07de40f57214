/*
 * Gives up audio focus once the service's player finishes a track.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.media.MediaPlayer;

/**
 * 播放完成时释放音频焦点
 */
class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {
    final CountService service;

    PlaybackCompleteListener(CountService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 播放完释放焦点
        service.audioManager.abandonAudioFocus(service.focusListener);
    }
}
