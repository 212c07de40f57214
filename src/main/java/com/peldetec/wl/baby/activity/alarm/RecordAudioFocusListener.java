/*
 * Reacts to audio focus changes for SoundRecordActivity's ring previews; a transient loss and a
 * gain are only logged.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.media.AudioManager;

import com.peldetec.wl.baby.util.LogUtil;

class RecordAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    RecordAudioFocusListener(SoundRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss gives focus up.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            LogUtil.debug("请求成功");
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            LogUtil.debug("请求成功");
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Abandons with activity.focusListener, the instance passed to the focus requests, so
            // the release matches that registration.
            activity.audioManager.abandonAudioFocus(activity.focusListener);
            LogUtil.debug("请求失败");
        }
    }

    final SoundRecordActivity activity;
}
