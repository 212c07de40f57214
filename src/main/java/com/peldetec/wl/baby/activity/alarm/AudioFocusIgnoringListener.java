package com.peldetec.wl.baby.activity.alarm;

import android.media.AudioManager;

/**
 * Every focus change is ignored.
 */
class AudioFocusIgnoringListener implements AudioManager.OnAudioFocusChangeListener {

    AudioFocusIgnoringListener(RecordPopupWindow co) {
        popup = co;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    final RecordPopupWindow popup;
}
